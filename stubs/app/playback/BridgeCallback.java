// Stand-in for the page-message handler of the JS engine (Google Mobile Ads SDK internal, not served).
package app.playback;

import java.util.Map;

public interface BridgeCallback {
    void handle(Object source, Map params);
}
