/*
 * A blocking progress dialog that keeps a small view binding, which lives only between
 * onCreateView and onDestroyView.
 */
package app.ui.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Progress dialog shown while the view model's loadingState is Showing; title from "dialog_title". */
class ProgressDialogFragment : DialogFragment() {
    class Binding(val root: View, val tvTitle: TextView)

    var binding: Binding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps cannot close it, so whoever shows it must dismiss it in
        // code.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_progress, container, false)
        binding = Binding(root, root.findViewById(R.id.tvTitle))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no such key, the title is set to null and shows empty.
        binding?.tvTitle?.text = arguments?.getString("dialog_title")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed views so the fragment no longer holds them. binding stays null until
        // the next onCreateView.
        binding = null
    }
}
