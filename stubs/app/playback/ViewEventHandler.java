// Stand-in for an ad-event listener of the ad web view (Google Mobile Ads SDK internal, not served).
package app.playback;

public class ViewEventHandler {
    public final ViewTracker tracker;
    public final int kind;

    public ViewEventHandler(ViewTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }
}
