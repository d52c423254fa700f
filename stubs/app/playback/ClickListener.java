// Stand-in for an ad-event listener of the ad web view (Google Mobile Ads SDK internal, not served).
package app.playback;

public class ClickListener {
    public final ViewTracker tracker;

    public ClickListener(ViewTracker tracker) {
        this.tracker = tracker;
    }
}
