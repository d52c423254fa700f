/*
 * Shows a message dialog that is configured through plain properties, which the caller sets before
 * showing it. onViewCreated reads them once to fill the layout, so later changes are not shown.
 * Button clicks go to each DialogButton, which receives the dialog and decides whether to close
 * it. Every dismissal runs onDismiss.
 */
package app.ui.click

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Title, message, optional icon and up to two buttons; used for the update and error dialogs. */
class MessageDialogFragment : DialogFragment() {
    var title: String? = null
    var message: CharSequence? = null
    var primaryButton: DialogButton? = null
    var secondaryButton: DialogButton? = null
    var icon: Int? = null
    var gravity: Int = android.view.Gravity.START
    var onDismiss: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val iconView = view.findViewById<ImageView>(R.id.ivMessageIcon)
        // When no icon is set, the image view is hidden rather than left as an empty slot.
        icon?.let { iconView.setImageResource(it) } ?: run { iconView.visibility = View.GONE }
        view.findViewById<TextView>(R.id.tvMessageTitle).text = title
        view.findViewById<TextView>(R.id.tvMessageBody).apply {
            text = message
            gravity = this@MessageDialogFragment.gravity
        }
        bindButton(view.findViewById(R.id.btnMessagePrimary), primaryButton)
        bindButton(view.findViewById(R.id.btnMessageSecondary), secondaryButton)
    }

    private fun bindButton(view: Button, button: DialogButton?) {
        val label = button?.label()
        // A missing button, or a null or empty label, hides the view. A one-button dialog
        // therefore sets only primaryButton.
        if (button == null || label.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.text = label
        view.setOnClickListener { button.onClick(dialog) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismissal handling, however the dialog was closed.
        onDismiss?.invoke()
    }
}
