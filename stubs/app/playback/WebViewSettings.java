// Stand-in for the ad web view's config type; at run time an AdViewConfig (Google Mobile Ads SDK internal, not served).
package app.playback;

public interface WebViewSettings {
}
