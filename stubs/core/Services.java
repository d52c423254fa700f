// Stand-in for the SDK's service registry holding the feature flag values (Google Mobile Ads SDK internal, not served).
package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Services {
    public static final Services instance = new Services();

    public final Map<Object, Object> featureFlags = new ConcurrentHashMap<>();
}
