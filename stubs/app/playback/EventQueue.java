// Stand-in for the listener the JS engine's web view gets (Google Mobile Ads SDK internal, not served).
package app.playback;

public class EventQueue {
}
