package app.ui.click;

import android.view.View;

import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings watermark row: a tap anywhere on the row toggles its switch (which stores the choice). */
public final class WatermarkClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public WatermarkClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The switch holds the state. The binding must exist before the first tap.
        activity.binding.switchWatermark.toggle();
    }
}
