/*
 * Shows a just-saved image with its dimensions and a set of actions, all taken from properties set
 * before the view is created. onViewCreated reads these once. The image is decoded from its
 * content URI at reduced resolution, and the cancel and confirm buttons appear only when their
 * callbacks are set. The tool, cancel, confirm and pro banner clicks go to listener objects built
 * with this fragment. The other four buttons call their callbacks directly.
 */
package app.ui.click

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.billing.hasUnlimitedAccess
import ixvelio.app.remove.R

/**
 * The saved-image popup: the saved image and its size, the tool offered on it, and the new image,
 * share, go home and close actions. Java listeners read the @JvmField callbacks.
 */
class ToolDialogFragment : DialogFragment() {
    enum class Tool { REMOVE_OBJECTS, ENHANCE, RESTYLE }

    var imageUri: Uri? = null
    var imageSize: Pair<Int, Int>? = null
    var tool: Tool = Tool.REMOVE_OBJECTS

    @JvmField
    var onToolSelected: ((Tool) -> Unit)? = null

    @JvmField
    var onCancel: (() -> Unit)? = null

    @JvmField
    var onConfirm: (() -> Unit)? = null

    var onNewImage: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null
    var onGoHome: (() -> Unit)? = null
    var onClose: (() -> Unit)? = null

    companion object {
        const val INSTANCE_ID = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tool, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Decoded here (sampled down to about 1024 px) rather than with setImageURI.
        val options = BitmapFactory.Options().apply {
            // Divides the larger side by 1024. For example, 4000x3000 gives 3, which the decoder
            // rounds down to 2, producing a 2000x1500 bitmap. An unknown size, or a larger side
            // under 2048, gives 1, which means full resolution.
            inSampleSize = maxOf(1, (imageSize?.let { maxOf(it.first, it.second) } ?: 0) / 1024)
        }
        // If the stream cannot be opened or decoding returns null, the image view keeps what the
        // layout defines.
        imageUri?.let { uri -> requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }
            ?.let { view.findViewById<ImageView>(R.id.ivSavedImage).setImageBitmap(it) }
        view.findViewById<TextView>(R.id.tvSavedSize).text =
            imageSize?.let { getString(R.string.popup_saved_image_size, it.first, it.second) } ?: ""
        view.findViewById<Button>(R.id.btnTool).apply {
            setText(
                when (tool) {
                    Tool.REMOVE_OBJECTS -> R.string.tool_remove_objects
                    Tool.ENHANCE -> R.string.tool_enhance
                    Tool.RESTYLE -> R.string.tool_restyle
                }
            )
            setOnClickListener(ToolClickListener(this@ToolDialogFragment, tool))
        }
        view.findViewById<Button>(R.id.btnToolCancel).apply {
            // Visibility follows whether the callback is set at this moment, so a callback set
            // later leaves the button hidden. The same holds for confirm.
            visibility = if (onCancel == null) View.GONE else View.VISIBLE
            setOnClickListener(EditorClickListener(this@ToolDialogFragment, 0))
        }
        view.findViewById<Button>(R.id.btnToolConfirm).apply {
            visibility = if (onConfirm == null) View.GONE else View.VISIBLE
            setOnClickListener(ToolbarClickListener(this@ToolDialogFragment, 0))
        }
        view.findViewById<View>(R.id.vProBanner).apply {
            // Checked once per view creation, so a purchase made while the popup is open does not
            // hide the banner.
            visibility = if (hasUnlimitedAccess()) View.GONE else View.VISIBLE
            setOnClickListener(ClickHandler(this@ToolDialogFragment, 0))
        }
        // These three actions do not dismiss the popup themselves; only the close button does.
        view.findViewById<Button>(R.id.btnNewImage).setOnClickListener { onNewImage?.invoke() }
        view.findViewById<Button>(R.id.btnShareImage).setOnClickListener { onShare?.invoke() }
        view.findViewById<Button>(R.id.btnGoHome).setOnClickListener { onGoHome?.invoke() }
        view.findViewById<Button>(R.id.btnToolClose).setOnClickListener {
            dismiss()
            onClose?.invoke()
        }
    }
}
