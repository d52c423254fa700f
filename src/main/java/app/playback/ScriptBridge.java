/*
 * Forwards JSON calls, map payloads and callback registrations or removals to a script environment
 * once its load future is set. Each send method is synchronized and reads loadFuture. With no
 * future, JSON calls resolve at once to null and the other sends are dropped. Otherwise the work
 * is chained onto the load future and run on the bridge's executor, so it waits for loading to
 * finish.
 */
package app.playback;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import ads.BridgeOptions;
import core.MapTask;
import tasks.CallbackRegistration;
import tasks.CallbackRemoval;

public final class ScriptBridge {
    public final Context context;
    public final Executor executor;
    public final SettingsData settings;
    public final MessageHandler logger;
    public final BridgeOptions options;
    public final EventQueue eventQueue;
    public final MessageBuffer messageQueue;
    public final ListenerSet listeners;
    public final ClockSource clock;
    public final ThreadPoolHolder threadPool;
    public final WebViewHolder holder;
    // Until this is set, calls are skipped or answered with a null result.
    public FutureResult loadFuture;

    /**
     * Copies the collaborators from the builder, but creates a new event queue and message buffer
     * for each bridge.
     */
    public ScriptBridge(BridgeBuilder builder) {
        this.context = builder.context;
        this.executor = builder.executor;
        this.settings = builder.settings;
        this.logger = builder.logger;
        this.options = builder.options;
        this.eventQueue = new EventQueue();
        this.messageQueue = new MessageBuffer();
        this.listeners = builder.listeners;
        this.clock = builder.clock;
        this.threadPool = builder.threadPool;
        this.holder = builder.holder;
    }

    public final synchronized FutureResult sendJson(String method, JSONObject json) {
        FutureResult future = this.loadFuture;
        if (future == null) {
            return FutureUtils.immediate(null);
        }
        // The ScriptCall for this method and JSON is applied to the load future's result on this
        // bridge's executor.
        return FutureUtils.transform(future, new ScriptCall(this, method, json), this.executor);
    }

    public final synchronized void sendMap(String eventName, Map map) {
        FutureResult future = this.loadFuture;
        if (future == null) {
            return;
        }
        MapTask task = new MapTask(map);
        Executor executor = this.executor;
        // The listener runs on the executor once the load future completes; all three
        // listener-based senders use kind 2.
        future.addListener(new FutureListener(future, task, 2), executor);
    }

    public final synchronized void sendCallback(String eventName, BridgeCallback callback) {
        FutureResult future = this.loadFuture;
        if (future == null) {
            return;
        }
        CallbackRegistration task = new CallbackRegistration(eventName, callback);
        Executor executor = this.executor;
        future.addListener(new FutureListener(future, task, 2), executor);
    }

    public final void sendWeakCallback(WeakReference ref, String eventName, BridgeCallback callback) {
        // Wraps the callback with the weak reference and event name, then registers it through
        // sendCallback. The same null-future rule applies, and the lock is taken inside
        // sendCallback.
        sendCallback(eventName, new CallbackWrapper(this, ref, eventName, callback));
    }

    /**
     * Queues a CallbackRemoval task for the event and callback behind the load future.
     */
    public final synchronized void sendDirectCallback(String eventName, BridgeCallback callback) {
        FutureResult future = this.loadFuture;
        if (future == null) {
            return;
        }
        CallbackRemoval task = new CallbackRemoval(eventName, callback);
        Executor executor = this.executor;
        future.addListener(new FutureListener(future, task, 2), executor);
    }
}
