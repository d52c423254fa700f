// Stand-in for the ads event sink passed to ViewTracker (Google Mobile Ads SDK internal, not served).
package app.playback;

public class AdsContext {
}
