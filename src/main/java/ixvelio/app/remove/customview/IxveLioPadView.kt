package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.DrawingBinding

/**
 * The editing pad: holds the drawing view and the current tool. The whole image is shown (no
 * zoom), so one-finger scroll and fling are only states the tools switch.
 */
class IxveLioPadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    lateinit var drawingBinding: DrawingBinding
    @JvmField var toolMode: EditToolsView.Mode = EditToolsView.Mode.BRUSH
    /** Receives the brush mask (null without strokes) when the selection is applied. */
    var onApply: ((Bitmap?) -> Any?)? = null
    private var oneFingerScrollEnabled = false
    private var flingEnabled = false

    init {
        // Attached at inflation, so the drawing view is a child of this pad once it is
        // constructed.
        drawingBinding = DrawingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * A copy in selection order; later taps don't change the returned list.
     */
    fun getSelectedIds(): List<String> = drawingBinding.drawingView.selectedIds.toList()

    /** The scan gives no object classes, so each selected object counts as "object". */
    fun getSelectedObjectTypes(): List<String> = List(drawingBinding.drawingView.selectedIds.size) { "object" }

    /**
     * Stored only; the pad does not read these itself.
     */
    fun setOneFingerScrollEnabled(enabled: Boolean) { oneFingerScrollEnabled = enabled }
    fun isOneFingerScrollEnabled() = oneFingerScrollEnabled
    fun setFlingEnabled(enabled: Boolean) { flingEnabled = enabled }
    fun isFlingEnabled() = flingEnabled

    /**
     * Screen pixels. The drawing view converts at each stroke start, so the change applies from
     * the next stroke.
     */
    fun setBrushSize(size: Int) { drawingBinding.drawingView.brushSize = size }

    /** True while brush strokes wait to be applied. */
    fun isDrawing(): Boolean = drawingBinding.drawingView.pathStack.isNotEmpty()

    /** Hands the selected objects and brush strokes to [onApply]. */
    fun apply() {
        // Passes null when there is no image or no stroke. Selected ids are read separately.
        onApply?.invoke(drawingBinding.drawingView.getMaskBitmap())
    }
}
