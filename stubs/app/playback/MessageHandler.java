// Stand-in for the script bridge's logger (Google Mobile Ads SDK internal, not served).
package app.playback;

public class MessageHandler {
}
