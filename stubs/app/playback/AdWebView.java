// Stand-in for the ad web view (Google Mobile Ads SDK internal, not served).
package app.playback;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdWebView extends View implements AdView {
    private final AdViewConfig config = new AdViewConfig();
    public final Client client = new Client(this.config);

    public AdWebView(Context context) {
        super(context);
    }

    /** Always the same config, the one the client reports the load to. */
    public WebViewSettings getViewConfig() {
        return this.config;
    }

    /**
     * The page side of the web view: loads content, keeps the page-message handlers and the
     * messages sent to the page. The host plays the page through finishLoad and receive.
     */
    public static class Client {
        private final AdViewConfig config;
        public final Map<String, Set<BridgeCallback>> handlers = new LinkedHashMap<>();
        public final List<Object[]> sent = new ArrayList<>();
        public String[] content;

        public Client(AdViewConfig config) {
            this.config = config;
        }

        public void loadContent(String baseUrl, String html, String historyUrl) {
            this.content = new String[]{baseUrl, html, historyUrl};
        }

        /** The page reports the end of the load to the config's load callback. */
        public void finishLoad(boolean success) {
            FutureCallback callback = this.config.loadCallback;
            if (callback != null) {
                callback.onLoadFinished(success);
            }
        }

        public synchronized void addHandler(String path, BridgeCallback handler) {
            this.handlers.computeIfAbsent(path, p -> new LinkedHashSet<>()).add(handler);
        }

        public synchronized void removeHandler(String path, BridgeCallback handler) {
            Set<BridgeCallback> set = this.handlers.get(path);
            if (set != null) {
                set.remove(handler);
            }
        }

        public synchronized void sendMessage(String name, Object payload) {
            this.sent.add(new Object[]{name, payload});
        }

        /** A message from the page to the handlers under the path. */
        public void receive(String path, Map params) {
            List<BridgeCallback> targets;
            synchronized (this) {
                targets = new ArrayList<>(this.handlers.getOrDefault(path, new LinkedHashSet<>()));
            }
            for (BridgeCallback handler : targets) {
                handler.handle(this, params);
            }
        }
    }
}
