/*
 * Click handler for the settings terms row: it builds a VIEW intent from the terms_and_policy_url
 * resource and starts it from the settings activity.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings terms row: opens the terms and policy page in a viewer. */
public final class TosClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public TosClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_and_policy_url)));
        // Without an app that can view the URL, starting the intent throws; the catch drops it and
        // settings stays open.
        try {
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
