// Stand-in for the script bridge's builder (Google Mobile Ads SDK internal, not served).
package app.playback;

import android.content.Context;

import java.util.concurrent.Executor;

import ads.BridgeOptions;

public class BridgeBuilder {
    public Context context;
    public Executor executor;
    public SettingsData settings;
    public MessageHandler logger;
    public BridgeOptions options;
    public ListenerSet listeners;
    public ClockSource clock;
    public ThreadPoolHolder threadPool;
    public WebViewHolder holder;
}
