/*
 * Shows the scan's objects as a scrollable list of rows and keeps each row's checkbox in step with
 * the selection. submit rebuilds the rows from a list and keeps that same list in objects, so
 * ticking a row writes isSelected back onto the model the caller passed in. Each row is tagged
 * with its maskId, and that tag is how setHiddenIds and checkBoxOf find it. The screen supplies
 * the tab, close and tick callbacks, and selection changes made elsewhere come in through
 * selectionListener.
 */
package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * The list of detected objects: People and Other tabs, a close button, and one row per object with
 * its cropped picture and a checkbox. Removed objects are hidden.
 */
class DetectedObjectsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface SelectionListener {
        fun onSelectionChanged(maskId: String, selected: Boolean)
    }

    @JvmField var objects: List<DetectObjectModel> = emptyList()
    /** Shows a selection made elsewhere (a mask tap) on the row's checkbox. */
    @JvmField var selectionListener: SelectionListener = SelectionListener { maskId, selected -> showChecked(maskId, selected) }
    /** (maskId, checked) when the user ticks a row. */
    var onCheckedChange: ((String, Boolean) -> Any?)? = null
    var onPeopleTab: (() -> Any?)? = null
    var onOtherTab: (() -> Any?)? = null
    var onClose: (() -> Any?)? = null

    val peopleTab = Button(context).apply { setText(R.string.editor_objects_tab_people) }
    val otherTab = Button(context).apply { setText(R.string.editor_objects_tab_other) }
    val closeButton = Button(context).apply { setText(R.string.editor_objects_close) }
    val rows = LinearLayout(context).apply { orientation = VERTICAL }
    /**
     * Set while showChecked changes a checkbox, so the row's listener skips onCheckedChange and a
     * selection made elsewhere is not reported back as a user tick.
     */
    private var updating = false

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.editor_panel_background)
        val header = LinearLayout(context)
        header.addView(peopleTab)
        header.addView(otherTab)
        // A zero-width spacer with weight 1 takes the free width and pushes the close button to
        // the right end.
        header.addView(View(context), LayoutParams(0, 0, 1f))
        header.addView(closeButton)
        addView(header)
        // Height 0 with weight 1 lets the scroll area fill whatever height the header leaves.
        addView(ScrollView(context).apply { addView(rows) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        peopleTab.setOnClickListener { onPeopleTab?.invoke() }
        otherTab.setOnClickListener { onOtherTab?.invoke() }
        closeButton.setOnClickListener { onClose?.invoke() }
    }

    fun submit(list: List<DetectObjectModel>) {
        objects = list
        rows.removeAllViews()
        list.forEachIndexed { index, obj -> rows.addView(row(index, obj)) }
    }

    fun setHiddenIds(ids: Set<String>) {
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            // Rows whose tag is in ids are hidden and every other row is shown again, so passing a
            // smaller set brings rows back.
            row.visibility = if (row.tag in ids) View.GONE else View.VISIBLE
        }
    }

    /**
     * Null when no row carries maskId; otherwise the checkbox is found by the objectCheck id that
     * every row shares.
     */
    fun checkBoxOf(maskId: String): CheckBox? = rows.findViewWithTag<View>(maskId)?.findViewById(R.id.objectCheck)

    private fun showChecked(maskId: String, selected: Boolean) {
        updating = true
        checkBoxOf(maskId)?.isChecked = selected
        updating = false
    }

    private fun row(index: Int, obj: DetectObjectModel): View = LinearLayout(context).apply {
        tag = obj.maskId
        gravity = Gravity.CENTER_VERTICAL
        val size = resources.getDimensionPixelSize(R.dimen.editor_object_thumb)
        addView(ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // With no Base64 image the thumbnail stays empty, and Base64 that cannot be decoded
            // makes Base64.decode throw IllegalArgumentException.
            obj.maskImageBase64?.let { Base64.decode(it, Base64.DEFAULT) }
                ?.let { setImageBitmap(BitmapFactory.decodeByteArray(it, 0, it.size)) }
        }, LayoutParams(size, size))
        // Labels count from 1, so the row at index 0 is formatted with 1.
        addView(TextView(context).apply { text = context.getString(R.string.editor_object_label, index + 1) },
            LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(CheckBox(context).apply {
            id = R.id.objectCheck
            isChecked = obj.isSelected
            setOnCheckedChangeListener { _, checked ->
                if (!updating) {
                    obj.isSelected = checked
                    onCheckedChange?.invoke(obj.maskId, checked)
                }
            }
        })
    }
}
