/*
 * A non-cancelable loading dialog that reuses the progress layout and sets its title once. Unlike
 * ProgressDialogFragment, it keeps no reference to its views.
 */
package app.ui.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** The loading dialog behind showTitledDialog; its title comes from "dialog_title". */
class TitledDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside taps are ignored, so the caller must dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_progress, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvTitle).text = arguments?.getString("dialog_title")
    }
}
