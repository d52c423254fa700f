// Stand-in for the ad cache's second subscriber standing for the view (Google Mobile Ads SDK internal, not served).
package app.playback;

public class ViewWrapper {
    public final AdView adView;

    public ViewWrapper(AdView adView) {
        this.adView = adView;
    }
}
