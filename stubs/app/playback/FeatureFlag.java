// Stand-in for a feature flag key (Google Mobile Ads SDK internal, not served).
package app.playback;

public class FeatureFlag {
}
