// Stand-in for the weak-listener wrapper of the JS engine (Google Mobile Ads SDK internal, not served).
package app.playback;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Passes page messages to the callback with the referent; once the referent is gone, it
 * unregisters itself.
 */
public class CallbackWrapper implements BridgeCallback {
    private final ScriptBridge bridge;
    private final WeakReference ref;
    private final String eventName;
    private final BridgeCallback callback;

    public CallbackWrapper(ScriptBridge bridge, WeakReference ref, String eventName, BridgeCallback callback) {
        this.bridge = bridge;
        this.ref = ref;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public void handle(Object source, Map params) {
        Object target = this.ref.get();
        if (target == null) {
            this.bridge.sendDirectCallback(this.eventName, this);
        } else {
            this.callback.handle(target, params);
        }
    }
}
