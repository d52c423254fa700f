// Stand-in for the ad web view type; at run time an AdWebView (Google Mobile Ads SDK internal, not served).
package app.playback;

public interface AdView {
}
