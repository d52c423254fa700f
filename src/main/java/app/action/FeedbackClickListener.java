/*
 * Click handler for the settings feedback row: it builds a mailto intent from the feedback_email
 * resource, adds a formatted subject and starts it, dropping any exception so the user stays on
 * settings.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings feedback row: starts an e-mail to the feedback address, naming the app and its version. */
public final class FeedbackClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public FeedbackClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        // The feedback_subject format string gets the app name as its first argument and the fixed
        // version text 3.2.1 as its second.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject, activity.getString(R.string.app_name), "3.2.1"));
        // With no mail app installed, starting a SENDTO mailto intent throws, and the catch below
        // swallows it.
        try {
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
