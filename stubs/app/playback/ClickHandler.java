// Stand-in for the ad web view's click listener (Google Mobile Ads SDK internal, not served).
package app.playback;

import android.view.View;

public class ClickHandler implements View.OnClickListener {
    public final ViewTracker tracker;

    public ClickHandler(ViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick(View view) {
    }
}
