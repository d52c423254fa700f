// Stand-in for the click tracker (Google Mobile Ads SDK internal, not served).
package app.playback;

import java.lang.ref.WeakReference;

public class ClickTracker {
    public WeakReference viewRef;
}
