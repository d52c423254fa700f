// Stand-in for the ad request passed to ViewTracker (Google Mobile Ads SDK internal, not served).
package app.playback;

public class AdRequest {
}
