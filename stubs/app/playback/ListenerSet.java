// Stand-in for the listener set passed to the script bridge and web view config (Google Mobile Ads SDK internal, not served).
package app.playback;

public class ListenerSet {
}
