// Stand-in for the ad view callback passed to the web view config (Google Mobile Ads SDK internal, not served).
package app.playback;

public class AdViewCallback {
}
