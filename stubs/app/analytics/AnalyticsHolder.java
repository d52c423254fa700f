// Stand-in for the Firebase Analytics ktx getter (Firebase.analytics) with its cached instance and lock, under the
// name the code uses; hands on to tracking.AnalyticsHolder.
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();

    private AnalyticsHolder() {
    }

    public static FirebaseAnalytics get(com.google.firebase.ktx.Firebase receiver) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = tracking.AnalyticsHolder.forSource(sources.AnalyticsSource.APP);
                }
            }
        }
        return instance;
    }
}
