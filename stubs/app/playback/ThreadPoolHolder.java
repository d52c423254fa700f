// Stand-in for the thread pool holder passed to the script bridge and web view config (Google Mobile Ads SDK internal, not served).
package app.playback;

public class ThreadPoolHolder {
}
