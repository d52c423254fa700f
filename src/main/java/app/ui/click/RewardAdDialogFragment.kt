/*
 * A two-button dialog. Each button dismisses it before running its callback, so the callback runs
 * while the dialog is already closing.
 */
package app.ui.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Offers a reward ad once the free saves are used up. */
class RewardAdDialogFragment : DialogFragment() {
    var onAccept: (() -> Unit)? = null
    var onDecline: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_reward_ad, container, false)

    /**
     * Closing it with back or an outside tap runs neither onAccept nor onDecline, since only the
     * two buttons invoke callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.btnRewardWatch).setOnClickListener {
            dismiss()
            onAccept?.invoke()
        }
        view.findViewById<Button>(R.id.btnRewardDecline).setOnClickListener {
            dismiss()
            onDecline?.invoke()
        }
    }
}
