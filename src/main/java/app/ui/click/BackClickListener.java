package app.ui.click;

import android.view.View;

import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings back button: the same as the system back (logged by the screen). */
public final class BackClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public BackClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Goes through onBackPressed so the activity's own back handling runs too.
        activity.onBackPressed();
    }
}
