/*
 * Sends plain text containing the app's store link, formatted into share_app_text, and lets the
 * system chooser pick the target app.
 */
package app.ui.click;

import android.content.Intent;
import android.view.View;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings share row: shares a link to this app's store page through the system chooser. */
public final class ShareClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public ShareClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, link));
        // Wrapping the intent in a chooser shows the picker, titled with setting_share, even when
        // the user has set a default app for sending text.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.setting_share)));
    }
}
