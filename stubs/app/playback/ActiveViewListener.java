// Stand-in for the "/trackActiveViewUnit" handler (Google Mobile Ads SDK internal, not served).
package app.playback;

import android.view.View;

import java.util.Map;

/**
 * Starts viewability tracking of its view when the page asks for it.
 */
public class ActiveViewListener implements BridgeCallback {
    private final ViewTracker tracker;
    private final AdView adView;

    public ActiveViewListener(ViewTracker tracker, AdView adView) {
        this.tracker = tracker;
        this.adView = adView;
    }

    @Override
    public void handle(Object source, Map params) {
        ViewabilityTracker viewabilityTracker = this.tracker.adsContext.viewabilityTracker;
        if (viewabilityTracker != null) {
            viewabilityTracker.track((View) this.adView);
        }
    }
}
