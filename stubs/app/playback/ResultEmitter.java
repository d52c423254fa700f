// Stand-in for the JS engine torn down by TaskRunnable kind 0 (Google Mobile Ads SDK internal, not served).
package app.playback;

import java.util.HashMap;
import java.util.Map;

public class ResultEmitter {
    public final Map<String, BridgeCallback> handlers = new HashMap<>();
    public boolean disposed;

    public void register(String path, BridgeCallback handler) {
        this.handlers.put(path, handler);
    }

    public void dispose() {
        this.disposed = true;
    }
}
