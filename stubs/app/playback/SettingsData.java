// Stand-in for the ads settings holder (Google Mobile Ads SDK internal, not served).
package app.playback;

public class SettingsData {
    public ViewabilityTracker viewabilityTracker;
}
