// Stand-in for an ad-event listener of the ad web view (Google Mobile Ads SDK internal, not served).
package app.playback;

public class TouchListener {
    public final ViewTracker tracker;

    public TouchListener(ViewTracker tracker) {
        this.tracker = tracker;
    }
}
