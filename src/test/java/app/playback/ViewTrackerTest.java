/*
 * Checks ViewTracker under Robolectric: the static loadUrlAsync, and attachView, which configures
 * a new AdWebView and hands it to the viewability tracker in the settings, the cache entry and the
 * click tracker passed to the constructor. Only the collaborators the tests inspect are real
 * objects; the other constructor arguments are null, and Runnable::run is the executor.
 */
package app.playback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.Services;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackerTest {
    private final SettingsData settings = new SettingsData();
    private final AdCacheEntry cache = new AdCacheEntry();
    private final ClickTracker clicks = new ClickTracker();
    private final ViewTracker tracker = new ViewTracker(null, null, null, null, null, Runnable::run, cache,
            clicks, null, null, settings, null, null, null, null, null, null);

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private AdWebView attach(boolean flag) {
        // The flag goes into the global Services instance before attaching, since the two tests
        // differ only in it; a new ViewabilityTracker each time starts with no tracked views.
        Services.instance.featureFlags.put(FeatureFlags.VIEWABILITY_TRACKING, flag);
        settings.viewabilityTracker = new ViewabilityTracker();
        AdWebView view = new AdWebView(RuntimeEnvironment.getApplication());
        tracker.attachView(view, true, new AdViewCallback());
        return view;
    }

    @Test
    public void loadUrlAsyncCompletesWhenViewReportsLoad() throws Exception {
        AdWebView view = new AdWebView(RuntimeEnvironment.getApplication());
        // The view's client receives the URL first, and the returned future stays pending until
        // finishLoad(true), then yields null.
        FutureResult loaded = ViewTracker.loadUrlAsync(view, "https://ads.test/", "<html/>");
        assertEquals("https://ads.test/", view.client.content[0]);
        assertFalse(loaded.isDone());
        view.client.finishLoad(true);
        assertNull(loaded.get());
    }

    @Test
    public void attachViewWiresViewAndTrackers() {
        AdWebView view = attach(true);
        AdViewConfig config = (AdViewConfig) view.getViewConfig();
        assertTrue(config.loadOnCreate);
        assertSame(tracker, config.clickListener.tracker);
        assertTrue(shadowOf(view).getOnTouchListener() instanceof ViewTouchHandler);
        assertTrue(view.hasOnClickListeners());
        // With the flag on, the view is the only one tracked for viewability.
        assertEquals(List.of(view), settings.viewabilityTracker.trackedViews);
        // Two subscribers are added to the cache entry, which now holds this view.
        assertEquals(2, cache.subscribers.size());
        assertSame(view, cache.view);
        // Messages on /trackActiveViewUnit from the page go to an ActiveViewListener.
        assertTrue(view.client.handlers.get("/trackActiveViewUnit").iterator().next() instanceof ActiveViewListener);
        assertSame(view, clicks.viewRef.get());
    }

    @Test
    public void attachViewWithFlagOffSkipsViewabilityTracker() {
        AdWebView view = attach(false);
        // With the flag off, nothing is tracked for viewability, yet the click tracker still holds
        // the view.
        assertTrue(settings.viewabilityTracker.trackedViews.isEmpty());
        assertSame(view, clicks.viewRef.get());
    }
}
