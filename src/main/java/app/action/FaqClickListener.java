package app.action;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.setting.SettingActivity;

/** Settings FAQ row: opens the FAQ page in a viewer. */
public final class FaqClickListener implements View.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public FaqClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The page address comes from a string resource, so it can differ per locale or build
        // variant.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.faq_url)));
        // As on the plan screen, a page that cannot be opened leaves the user on this screen.
        try {
            activity.startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
