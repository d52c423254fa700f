// Stand-in for the banner factory passed to ViewTracker (Google Mobile Ads SDK internal, not served).
package app.playback;

public class BannerFactory {
}
