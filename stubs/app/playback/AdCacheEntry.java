// Stand-in for the ad cache entry (Google Mobile Ads SDK internal, not served).
package app.playback;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class AdCacheEntry {
    public final Map<Object, Executor> subscribers = new LinkedHashMap<>();
    public View view;

    public void subscribe(Object listener, Executor executor) {
        this.subscribers.put(listener, executor);
    }

    public void bindView(View view) {
        this.view = view;
    }
}
