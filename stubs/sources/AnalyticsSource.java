// Stand-in for the Firebase ktx receiver object (com.google.firebase.ktx.Firebase) as the analytics getter's argument.
package sources;

public enum AnalyticsSource {
    APP
}
