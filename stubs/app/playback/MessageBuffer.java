// Stand-in for the JS engine's "/result" handler (Google Mobile Ads SDK internal, not served).
package app.playback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends calls to the engine under a fresh id and completes the pending future when the page
 * answers on "/result" with that id and a result or an error.
 */
public class MessageBuffer implements BridgeCallback {
    private final Map<String, ResultFuture> pending = new HashMap<>();

    public FutureResult send(AdWebView.Client engine, String method, JSONObject json) {
        ResultFuture future = new ResultFuture();
        String id = UUID.randomUUID().toString();
        synchronized (this) {
            this.pending.put(id, future);
        }
        // The SDK's engine set-up registers this handler; nothing in this fragment does, so the
        // first call does it.
        engine.addHandler("/result", this);
        try {
            JSONObject message = new JSONObject();
            message.put("id", id);
            message.put("args", json);
            engine.sendMessage(method, message);
        } catch (JSONException e) {
            synchronized (this) {
                this.pending.remove(id);
            }
            future.setException(e);
        }
        return future;
    }

    @Override
    public void handle(Object source, Map params) {
        ResultFuture future;
        synchronized (this) {
            future = this.pending.remove(String.valueOf(params.get("id")));
        }
        if (future == null) {
            return;
        }
        if (params.containsKey("error")) {
            future.setException(new Exception(String.valueOf(params.get("error"))));
        } else {
            future.set(params.get("result"));
        }
    }
}
