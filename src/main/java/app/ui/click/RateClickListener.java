/*
 * Builds the store listing address from the activity's package name and tries two URI forms in
 * turn.
 */
package app.ui.click;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings rate row: opens this app's store page, in the store app or else in a browser. */
public final class RateClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public RateClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        try {
            // The market scheme needs an app that handles it. Without one, startActivity throws
            // ActivityNotFoundException and the https form is tried, which a browser can open.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
