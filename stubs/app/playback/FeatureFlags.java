// Stand-in for the SDK's feature flags (Google Mobile Ads SDK internal, not served).
package app.playback;

import core.Services;

public final class FeatureFlags {
    public static final FeatureFlag VIEWABILITY_TRACKING = new FeatureFlag();

    static {
        // Off unless set otherwise.
        Services.instance.featureFlags.putIfAbsent(VIEWABILITY_TRACKING, Boolean.FALSE);
    }

    private FeatureFlags() {
    }
}
