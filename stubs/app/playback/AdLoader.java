// Stand-in for the ad loader passed to ViewTracker (Google Mobile Ads SDK internal, not served).
package app.playback;

public class AdLoader {
}
