// Stand-in for the Firebase ktx receiver object (com.google.firebase.ktx.Firebase) as the analytics getter's argument.
package tracking;

public enum AnalyticsSource {
    PREMIUM_PLAN
}
