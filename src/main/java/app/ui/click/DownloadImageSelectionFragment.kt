package app.ui.click

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.editor.ImageQuality
import app.remoteconfig.RemoteConfigRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.EditPhotoActivity

/**
 * The tier picker of the save button: one choice per quality in ARG_IMAGE_QUALITIES whose tier is
 * available. Confirm hands the chosen quality to the editor and runs [onConfirm]; Cancel runs
 * [onCancel]; closing the dialog any other way runs [onDismiss]. Exactly one of the three runs.
 */
class DownloadImageSelectionFragment : DialogFragment() {

    var onConfirm: (() -> Any?)? = null
    var onCancel: (() -> Any?)? = null
    var onDismiss: (() -> Any?)? = null

    private var handled = false
    private lateinit var qualities: List<ImageQuality>
    private lateinit var group: RadioGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_download_image_selection, container, false)
        // AVAILABLE_TIERS names the tiers offered besides NORMAL: high for HIGH, pro for BEST.
        val tiers = RemoteConfigRepository.getAvailableTiersConfig()
        // valueOf throws for any name that is not an ImageQuality. A missing argument gives an
        // empty list and no choices.
        qualities = requireArguments().getStringArray(ARG_IMAGE_QUALITIES).orEmpty().map { ImageQuality.valueOf(it) }
            .filter { it == ImageQuality.NORMAL || (it == ImageQuality.HIGH && tiers.high == true) || (it == ImageQuality.BEST && tiers.pro == true) }
        group = view.findViewById(R.id.rgQualities)
        qualities.forEachIndexed { index, quality ->
            group.addView(RadioButton(requireContext()).apply {
                // Ids start at 1 so none is View.NO_ID (-1); selectedQuality subtracts 1 to get
                // the index back.
                id = index + 1
                setText(LABELS.getValue(quality))
            })
        }
        // Checks HIGH when offered, else the last choice. E.g. [NORMAL, BEST] checks id 2 (BEST).
        group.check(qualities.indexOf(ImageQuality.HIGH).let { if (it >= 0) it else qualities.lastIndex } + 1)
        view.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            (activity as? EditPhotoActivity)?.selectedQuality = selectedQuality()
            close(onConfirm)
        }
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener { close(onCancel) }
        return view
    }

    /**
     * Falls back to HIGH when no valid choice is checked, e.g. checked id -1 gives index -2.
     */
    fun selectedQuality(): ImageQuality = qualities.getOrElse(group.checkedRadioButtonId - 1) { ImageQuality.HIGH }

    private fun close(callback: (() -> Any?)?) {
        // handled is set before dismiss() so the onDismiss it triggers does not also run the
        // dismiss callback.
        handled = true
        dismiss()
        callback?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached with handled false only on back press or an outside touch; the flag keeps
        // onDismiss to a single run.
        if (!handled) {
            handled = true
            onDismiss?.invoke()
        }
    }

    companion object {
        const val ARG_IMAGE_QUALITIES = "ARG_IMAGE_QUALITIES"
        private val LABELS = mapOf(
            ImageQuality.NORMAL to R.string.download_quality_normal,
            ImageQuality.HIGH to R.string.download_quality_high,
            ImageQuality.BEST to R.string.download_quality_best,
        )
    }
}
