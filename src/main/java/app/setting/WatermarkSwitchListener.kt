package app.setting

import android.content.Context
import android.widget.CompoundButton
import ixvelio.app.remove.IxveLioApplication

/** The watermark switch: stores each change under enable_watermark, the key that seeds the switch. */
object WatermarkSwitchListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // apply() writes to disk asynchronously, but later reads in this process already see the
        // new value.
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            .edit().putBoolean("enable_watermark", isChecked).apply()
    }
}
