/*
 * Offers two tools and the brush's settings, and hands each change to a callback the screen sets.
 * select stores the mode, updates the buttons' selected state and the visibility of the brush
 * options, and then calls onModeSelected, so the callback sees the new mode already shown. The
 * slider reports its size through brushSize, together with a flag telling whether the size preview
 * should be visible.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import ixvelio.app.remove.R

/**
 * The editor's tool bar: the AUTO_AI and BRUSH tools, and for the brush an eraser switch, a size
 * slider and a clear button. Each control hands its value to the callback the screen sets.
 */
class EditToolsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class Mode { AUTO_AI, BRUSH }

    var mode: Mode = Mode.BRUSH
        private set

    var onModeSelected: ((Mode) -> Any?)? = null
    var onEraserToggled: ((Boolean) -> Any?)? = null
    /** (preview visible, brush size in px): visible while the slider is dragged. */
    var onBrushSizeChanged: ((Boolean, Int) -> Any?)? = null
    var onReset: (() -> Any?)? = null

    val autoAiButton = Button(context).apply { setText(R.string.editor_tool_auto_ai) }
    val brushButton = Button(context).apply { setText(R.string.editor_tool_brush) }
    val eraserSwitch = SwitchCompat(context).apply { setText(R.string.editor_brush_eraser) }
    /**
     * The slider runs from 0 to MAX_BRUSH_SIZE and starts at DEFAULT_BRUSH_SIZE; brushSize lifts
     * values below MIN_BRUSH_SIZE.
     */
    val sizeBar = SeekBar(context).apply { max = MAX_BRUSH_SIZE; progress = DEFAULT_BRUSH_SIZE }
    val clearButton = Button(context).apply { setText(R.string.editor_brush_clear) }
    private val brushOptions = LinearLayout(context)

    init {
        orientation = VERTICAL
        val tools = LinearLayout(context)
        tools.addView(autoAiButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tools.addView(brushButton, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        brushOptions.addView(eraserSwitch)
        brushOptions.addView(sizeBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        brushOptions.addView(clearButton)
        // Added first, so the brush options sit above the tool buttons.
        addView(brushOptions)
        addView(tools)
        autoAiButton.setOnClickListener { select(Mode.AUTO_AI) }
        brushButton.setOnClickListener { select(Mode.BRUSH) }
        eraserSwitch.setOnCheckedChangeListener { _, checked -> onEraserToggled?.invoke(checked) }
        clearButton.setOnClickListener { onReset?.invoke() }
        sizeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are reported, so setting progress in code fires no callback.
                if (fromUser) onBrushSizeChanged?.invoke(true, brushSize())
            }
            override fun onStartTrackingTouch(bar: SeekBar) { onBrushSizeChanged?.invoke(true, brushSize()) }
            // Releasing the thumb reports false, which hides the preview, together with the final
            // size.
            override fun onStopTrackingTouch(bar: SeekBar) { onBrushSizeChanged?.invoke(false, brushSize()) }
        })
        // Syncs the buttons and options with the default BRUSH mode without calling
        // onModeSelected.
        showMode()
    }

    /**
     * For example, progress 3 gives 8 and progress 60 gives 60.
     */
    fun brushSize(): Int = maxOf(MIN_BRUSH_SIZE, sizeBar.progress)

    fun select(mode: Mode) {
        // Selecting the current mode again still calls onModeSelected.
        this.mode = mode
        showMode()
        onModeSelected?.invoke(mode)
    }

    private fun showMode() {
        autoAiButton.isSelected = mode == Mode.AUTO_AI
        brushButton.isSelected = mode == Mode.BRUSH
        brushOptions.visibility = if (mode == Mode.BRUSH) View.VISIBLE else View.GONE
    }

    companion object {
        const val MIN_BRUSH_SIZE = 8
        const val DEFAULT_BRUSH_SIZE = 40
        const val MAX_BRUSH_SIZE = 120
    }
}
