package app.playback;

import org.json.JSONObject;

/**
 * A JSON call sent to the loaded engine through the bridge's message buffer.
 */
public final class ScriptCall {
    public final ScriptBridge bridge;
    public final String method;
    public final JSONObject json;

    public ScriptCall(ScriptBridge bridge, String method, JSONObject json) {
        this.bridge = bridge;
        this.method = method;
        this.json = json;
    }

    /** Sends the call to the engine and returns the future of its answer. */
    public FutureResult apply(Object engine) {
        // engine must be an AdWebView.Client; any other object fails here with ClassCastException
        // before anything is sent.
        return this.bridge.messageQueue.send((AdWebView.Client) engine, this.method, this.json);
    }
}
