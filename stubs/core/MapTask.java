// Stand-in for the SDK task that sends a map to the loaded JS engine (Google Mobile Ads SDK internal, not served).
package core;

import java.util.Map;

import app.playback.AdWebView;
import app.playback.FutureListener;

public class MapTask implements FutureListener.Callback {
    private final Map map;

    public MapTask(Map map) {
        this.map = map;
    }

    @Override
    public void onSuccess(Object engine) {
        ((AdWebView.Client) engine).sendMessage("sendMessageToNativeJs", this.map);
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
