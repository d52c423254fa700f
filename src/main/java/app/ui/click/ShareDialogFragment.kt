/*
 * A share prompt. Its share button records the choice, opens the system chooser with the store
 * link and then dismisses the dialog. The close button is handed to a PopupClickListener built
 * with this fragment. Every dismissal, after sharing or not, notifies listener.onClose.
 */
package app.ui.click

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Asks the user to share the app. Sharing records snap_edit/submitted_sharing so it is not asked again. */
class ShareDialogFragment : DialogFragment() {
    interface ShareDialogListener {
        fun onClose()
    }

    var listener: ShareDialogListener? = null

    companion object {
        const val INSTANCE_ID = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnShareApp).setOnClickListener { share() }
        view.findViewById<Button>(R.id.btnShareClose).setOnClickListener(PopupClickListener(this, 1))
    }

    private fun share() {
        val context = requireContext()
        // The flag is written before the chooser opens, so it stays recorded even if the user
        // backs out of the chooser. apply updates memory at once and writes to disk later.
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putBoolean("submitted_sharing", true).apply()
        val link = "https://play.google.com/store/apps/details?id=" + context.packageName
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, link))
        }
        // A null title leaves the chooser's default heading.
        startActivity(Intent.createChooser(intent, null))
        dismiss()
    }

    /** Called by PopupClickListener's close branch. */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // Allowing state loss lets the dialog close after the host has saved its state, where
        // plain dismiss would throw.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onClose()
    }
}
