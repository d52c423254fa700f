// Stand-in for the SDK task that removes a page-message handler from the loaded JS engine (Google Mobile Ads SDK internal, not served).
package tasks;

import app.playback.AdWebView;
import app.playback.BridgeCallback;
import app.playback.FutureListener;

public class CallbackRemoval implements FutureListener.Callback {
    private final String eventName;
    private final BridgeCallback callback;

    public CallbackRemoval(String eventName, BridgeCallback callback) {
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object engine) {
        ((AdWebView.Client) engine).removeHandler(this.eventName, this.callback);
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
