/*
 * Wires an ad web view to the ad system's collaborators. The constructor only stores seventeen
 * dependencies. attachView installs listeners into the view's configuration and sets touch and
 * click handlers. It may start viewability tracking, then subscribes the view to the ad cache,
 * registers the active-view handler and points the click tracker at the view. loadUrlAsync loads
 * content into a web view and returns a future that is completed through a callback placed on the
 * view's config.
 */
package app.playback;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Executor;

import ads.ClientIdentity;
import core.Services;

public final class ViewTracker {

    public final AdLoader zoneLoader;
    public final AdRequest adRequester;
    public final AdFetcher fetchLoader;
    public final AdRenderer renderer;
    public final BannerFactory bannerFactory;
    public final Executor executor;
    public final AdCacheEntry adCache;
    public final ClickTracker clickTracker;
    public final ClientIdentity identityProvider;
    public final IdentityProvider settingsLoader;
    public final SettingsData adsContext;
    public final AdsContext eventSink;
    public final ListenerSet dispatcher;
    public final ClockSource timer;
    public final ThreadPoolHolder sessionStore;
    public final WebViewHolder policy;
    public final PageUrlResolver pageUrlResolver;

    public ViewTracker(AdLoader zoneLoader, AdRequest adRequester, AdFetcher fetchLoader, AdRenderer renderer, BannerFactory bannerFactory, Executor executor, AdCacheEntry adCache, ClickTracker clickTracker, ClientIdentity identityProvider, IdentityProvider settingsLoader, SettingsData adsContext, AdsContext eventSink, ListenerSet dispatcher, ClockSource timer, ThreadPoolHolder sessionStore, WebViewHolder policy, PageUrlResolver pageUrlResolver) {
        this.zoneLoader = zoneLoader;
        this.adRequester = adRequester;
        this.fetchLoader = fetchLoader;
        this.renderer = renderer;
        this.bannerFactory = bannerFactory;
        this.executor = executor;
        this.adCache = adCache;
        this.clickTracker = clickTracker;
        this.identityProvider = identityProvider;
        this.settingsLoader = settingsLoader;
        this.adsContext = adsContext;
        this.eventSink = eventSink;
        this.dispatcher = dispatcher;
        this.timer = timer;
        this.sessionStore = sessionStore;
        this.policy = policy;
        this.pageUrlResolver = pageUrlResolver;
    }

    /**
     * The view and its config are cast to AdWebView and AdViewConfig, so any other implementation
     * fails with a ClassCastException.
     */
    public static final FutureResult loadUrlAsync(AdView adView, String url, String charset) {
        ResultFuture result = new ResultFuture();
        AdWebView webView = (AdWebView) adView;
        WebViewSettings settings = webView.getViewConfig();
        // The callback is placed on the config before loadContent is called, so a load that
        // finishes during the call can still reach the returned future.
        FutureCallback callback = new FutureCallback(result, 3);
        ((AdViewConfig) settings).loadCallback = callback;
        webView.client.loadContent(url, charset, null);
        return result;
    }

    /**
     * Expects an AdWebView whose config is an AdViewConfig. loadOnCreate and callbackRef are
     * passed to configure unchanged.
     */
    public final void attachView(AdView adView, boolean loadOnCreate, AdViewCallback callbackRef) {
        LoadJavascriptListener javascriptListener = new LoadJavascriptListener(this);
        AdWebView webView = (AdWebView) adView;
        WebViewSettings settings = webView.getViewConfig();
        AdFetcher fetchLoader = this.fetchLoader;
        AdRenderer renderer = this.renderer;
        ClickListener clickListener = new ClickListener(this);
        TouchListener touchListener = new TouchListener(this);
        ClientIdentity identityProvider = this.identityProvider;
        ViewEventHandler viewEventHandler = new ViewEventHandler(this, 1);
        IdentityProvider settingsLoader = this.settingsLoader;
        ListenerSet dispatcher = this.dispatcher;
        ClockSource timer = this.timer;
        ThreadPoolHolder sessionStore = this.sessionStore;
        WebViewHolder policy = this.policy;
        PageUrlResolver pageUrlResolver = this.pageUrlResolver;
        ((AdViewConfig) settings).configure(javascriptListener, fetchLoader, renderer, clickListener, touchListener, loadOnCreate, callbackRef, identityProvider, viewEventHandler, settingsLoader, dispatcher, timer, sessionStore, policy, null, pageUrlResolver);
        // These touch and click handlers are set on the view itself after configure. They are
        // separate instances from the click and touch listeners given to configure.
        webView.setOnTouchListener(new ViewTouchHandler(this));
        webView.setOnClickListener(new ClickHandler(this));

        // The viewability tracker only gets the view when the feature flag is on.
        FeatureFlag flag = FeatureFlags.VIEWABILITY_TRACKING;
        // The flag value is unboxed, so the flag must resolve to a non-null Boolean. If adsContext
        // has no tracker, tracking is skipped even when the flag is on.
        if (((Boolean) Services.instance.featureFlags.get(flag)).booleanValue()) {
            ViewabilityTracker tracker = this.adsContext.viewabilityTracker;
            if (tracker != null) {
                tracker.track((View) adView);
            }
        }

        // The view is subscribed twice, once directly and once wrapped in a ViewWrapper, both on
        // the same executor, before the cache binds the view.
        this.adCache.subscribe(adView, this.executor);
        this.adCache.subscribe(new ViewWrapper(adView), this.executor);
        this.adCache.bindView((View) adView);

        ActiveViewListener activeViewListener = new ActiveViewListener(this, adView);
        // Messages the view's client receives on "/trackActiveViewUnit" are handled by an
        // ActiveViewListener bound to this view.
        webView.client.addHandler("/trackActiveViewUnit", activeViewListener);

        ClickTracker clickTracker = this.clickTracker;
        Objects.requireNonNull(clickTracker);
        // Only a weak reference is kept, so the click tracker does not keep the view alive.
        clickTracker.viewRef = new WeakReference(adView);
    }
}
