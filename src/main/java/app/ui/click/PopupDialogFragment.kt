/*
 * Shows one of two fixed info tips, chosen by mode. Mode must be set before the view is created.
 * OK simply dismisses the popup.
 */
package app.ui.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Info popup: mode 1 is the main tip, mode 2 the secondary one. OK closes it. */
class PopupDialogFragment : DialogFragment() {
    var mode: Int = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only 2 selects the secondary texts; 1 and any other value show the main tip.
        val secondary = mode == 2
        view.findViewById<TextView>(R.id.tvPopupTitle)
            .setText(if (secondary) R.string.popup_secondary_info_title else R.string.popup_info_title)
        view.findViewById<TextView>(R.id.tvPopupBody)
            .setText(if (secondary) R.string.popup_secondary_info_body else R.string.popup_info_body)
        // Back and outside taps also close it, because cancelable keeps its default.
        view.findViewById<Button>(R.id.btnPopupOk).setOnClickListener { dismiss() }
    }
}
