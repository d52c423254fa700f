// Stand-in for the ad web view's touch listener (Google Mobile Ads SDK internal, not served).
package app.playback;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchHandler implements View.OnTouchListener {
    public final ViewTracker tracker;

    public ViewTouchHandler(ViewTracker tracker) {
        this.tracker = tracker;
    }

    /** The touch is not consumed. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
