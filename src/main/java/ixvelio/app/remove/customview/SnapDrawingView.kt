/*
 * Draws the image fitted to the view and, over it, the detected object masks and the user's brush
 * strokes. Touches are mapped into image pixels through toImage, the inverse of the fit matrix
 * toView, so strokes, mask hits and getMaskBitmap all work in image coordinates whatever the view
 * size is. In auto AI mode only a finger lift counts, and it toggles the object under the finger
 * in selectedIds. Otherwise down, move and up build one Stroke, which is pushed onto pathStack
 * when the finger lifts.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.playback.BitmapDecoder
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.DetectObjectModel
import java.util.Stack

/**
 * Shows the image being edited. With [autoAi] a tap toggles the selection of the object mask under
 * it (the smallest one first); otherwise a drag draws a brush stroke, or in [eraseMode] rubs
 * strokes out. Strokes are kept in image pixels, so [getMaskBitmap] matches the image.
 */
class SnapDrawingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /**
     * width is in image pixels, and erase marks a stroke that clears earlier strokes wherever it
     * passes.
     */
    class Stroke(val path: Path, val width: Float, val erase: Boolean)

    @JvmField var eraseMode = false
    @JvmField var autoAi = false
    /**
     * Keeps the tap order, so getSelectedIds lists objects in the order they were picked.
     */
    @JvmField val selectedIds: MutableSet<String> = linkedSetOf()
    @JvmField val pathStack = Stack<Stroke>()
    @JvmField val removedPaths: MutableList<Stroke> = mutableListOf()
    @JvmField var onPathsChanged: (() -> Unit)? = null
    /** (maskId, selected) after a tap on an object mask. */
    var onMaskSelected: ((String, Boolean) -> Any?)? = null
    /** Brush diameter in screen pixels. */
    var brushSize = EditToolsView.DEFAULT_BRUSH_SIZE

    var image: Bitmap? = null
        private set
    private var objects: List<DetectObjectModel> = emptyList()
    private val masks = HashMap<String, Bitmap>()
    private var hiddenIds: Set<String> = emptySet()
    private var current: Stroke? = null
    private val toView = Matrix()
    private val toImage = Matrix()

    private val imagePaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val selectedPaint = Paint().apply {
        // SRC_IN keeps the mask's alpha and replaces its colour, so a selected object shows as a
        // tinted silhouette.
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.editor_mask_selected), PorterDuff.Mode.SRC_IN)
    }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = ContextCompat.getColor(context, R.color.editor_mask_outline)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    fun setImage(bitmap: Bitmap?) {
        image = bitmap
        updateMatrix()
        invalidate()
    }

    fun setObjects(list: List<DetectObjectModel>) {
        objects = list
        masks.clear()
        list.forEach { obj -> obj.mask?.let { masks[obj.maskId] = BitmapDecoder.decode(it, context) } }
        invalidate()
    }

    /** Objects already removed: no longer drawn or selectable. */
    fun setHiddenIds(ids: Set<String>) {
        hiddenIds = ids
        // A removed object also drops out of the selection, so it no longer counts as selected.
        selectedIds.removeAll(ids)
        invalidate()
    }

    /** The brush strokes as a PNG-ready mask of the image's size, opaque where brushed; null without strokes. */
    fun getMaskBitmap(): Bitmap? {
        val source = image ?: return null
        if (pathStack.isEmpty()) return null
        val mask = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        // Brushed pixels come out opaque white and erase strokes clear them back to transparent,
        // so only what is still brushed stays in the mask.
        drawStrokes(Canvas(mask), Color.WHITE)
        return mask
    }

    /** The visible object whose mask covers the image point (x, y), smallest first. */
    fun objectAt(x: Float, y: Float): DetectObjectModel? = objects.firstOrNull { obj ->
        if (obj.maskId in hiddenIds || obj.box.size < 4) return@firstOrNull false
        // Objects are tried in the order setObjects received them and the first hit wins. Hidden
        // objects and boxes with fewer than four numbers never match.
        val box = RectF(obj.box[0], obj.box[1], obj.box[2], obj.box[3])
        if (!box.contains(x, y)) return@firstOrNull false
        // With no decoded mask, any point inside the box counts as a hit.
        val mask = masks[obj.maskId] ?: return@firstOrNull true
        // Scales the box offset into mask pixels. A box from x 100 to 300 with a 50-pixel-wide
        // mask maps x 180 to 80 * 50 / 200 = 20. coerceIn keeps the right edge, which would map to
        // 50, on column 49.
        val mx = ((x - box.left) * mask.width / box.width()).toInt().coerceIn(0, mask.width - 1)
        val my = ((y - box.top) * mask.height / box.height()).toInt().coerceIn(0, mask.height - 1)
        // A pixel counts as part of the object only when it is more than half opaque.
        Color.alpha(mask.getPixel(mx, my)) > 127
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    private fun updateMatrix() {
        val source = image ?: return
        // Before layout there is no size to fit to, so the matrices wait for onSizeChanged.
        if (width == 0 || height == 0) return
        // CENTER scales evenly and centres the image. A 1000 by 500 image in a 500 by 500 view is
        // scaled by 0.5 and moved down 125 pixels.
        toView.setRectToRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        toView.invert(toImage)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (image == null) return false
        val point = floatArrayOf(event.x, event.y)
        toImage.mapPoints(point)
        val (x, y) = point
        if (autoAi) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                val obj = objectAt(x, y) ?: return true
                val selected = obj.maskId !in selectedIds
                if (selected) selectedIds.add(obj.maskId) else selectedIds.remove(obj.maskId)
                invalidate()
                onMaskSelected?.invoke(obj.maskId, selected)
            }
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Converts the screen-pixel brush into image pixels. At a view scale of 0.5, a
                // 40-pixel brush makes an 80-pixel stroke.
                val width = brushSize / toView.mapRadius(1f)
                current = Stroke(Path().apply { moveTo(x, y) }, width, eraseMode)
            }
            MotionEvent.ACTION_MOVE -> current?.path?.lineTo(x, y)
            MotionEvent.ACTION_UP -> current?.let {
                // Gives the path some length, so a tap with no movement still leaves a round dot.
                it.path.lineTo(x + 0.1f, y)
                pathStack.push(it)
                current = null
                onPathsChanged?.invoke()
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = image ?: return
        canvas.save()
        canvas.concat(toView)
        canvas.drawBitmap(source, 0f, 0f, imagePaint)
        objects.filter { it.maskId !in hiddenIds && it.box.size >= 4 }.forEach { obj ->
            val box = RectF(obj.box[0], obj.box[1], obj.box[2], obj.box[3])
            val mask = masks[obj.maskId]
            // Selected objects that have a mask are drawn tinted; in auto AI mode the others are
            // outlined by their box.
            if (obj.maskId in selectedIds && mask != null) canvas.drawBitmap(mask, null, box, selectedPaint)
            else if (autoAi) canvas.drawRect(box, outlinePaint)
        }
        // Strokes go to their own layer, so CLEAR erase strokes wipe only earlier strokes and not
        // the image or masks beneath them.
        canvas.saveLayer(0f, 0f, source.width.toFloat(), source.height.toFloat(), null)
        drawStrokes(canvas, ContextCompat.getColor(context, R.color.editor_brush))
        canvas.restore()
        // The first restore composites the stroke layer and the second drops the toView transform.
        canvas.restore()
    }

    private fun drawStrokes(canvas: Canvas, color: Int) {
        (pathStack + listOfNotNull(current)).forEach { stroke ->
            strokePaint.strokeWidth = stroke.width
            strokePaint.color = color
            strokePaint.xfermode = if (stroke.erase) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
            canvas.drawPath(stroke.path, strokePaint)
        }
        strokePaint.xfermode = null
    }
}
