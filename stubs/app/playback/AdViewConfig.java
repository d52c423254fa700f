// Stand-in for the ad web view's config (Google Mobile Ads SDK internal, not served).
package app.playback;

import ads.ClientIdentity;

public class AdViewConfig implements WebViewSettings {
    public FutureCallback loadCallback;
    public LoadJavascriptListener javascriptListener;
    public ClickListener clickListener;
    public TouchListener touchListener;
    public ViewEventHandler viewEventHandler;
    public boolean loadOnCreate;
    public AdViewCallback callback;
    public Object[] collaborators;

    public void configure(LoadJavascriptListener javascriptListener, AdFetcher fetcher, AdRenderer renderer,
            ClickListener clickListener, TouchListener touchListener, boolean loadOnCreate, AdViewCallback callback,
            ClientIdentity identity, ViewEventHandler viewEventHandler, IdentityProvider identityProvider,
            ListenerSet listeners, ClockSource clock, ThreadPoolHolder threadPool, WebViewHolder holder,
            Object extra, PageUrlResolver pageUrlResolver) {
        this.javascriptListener = javascriptListener;
        this.clickListener = clickListener;
        this.touchListener = touchListener;
        this.viewEventHandler = viewEventHandler;
        this.loadOnCreate = loadOnCreate;
        this.callback = callback;
        this.collaborators = new Object[]{fetcher, renderer, identity, identityProvider, listeners, clock,
                threadPool, holder, extra, pageUrlResolver};
    }
}
