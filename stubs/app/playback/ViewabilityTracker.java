// Stand-in for the viewability tracker (Google Mobile Ads SDK internal, not served).
package app.playback;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewabilityTracker {
    public final List<View> trackedViews = new ArrayList<>();

    public void track(View view) {
        this.trackedViews.add(view);
    }
}
