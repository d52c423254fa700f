package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import app.playback.SyncPolicy;
import clock.ClockImpl;
import clock.SharedPrefsStorage;
import functions.Function2;
import kronos.KronosClock;
import kronos.KronosDefaults;
import lang.Lambda;
import lang.ListenerHolder;
import modules.Module;
import parameter.ParametersHolder;
import scope.Scope;
import sync.ClockTracker;
import sync.NtpSyncer;
import sync.SyncEngine;
import time.SystemClock;

import java.util.List;

/**
 * Single definition building an NTP-synchronised clock from the library defaults.
 */
public final class KronosClockDefinition extends Lambda implements Function2 {
    public static final KronosClockDefinition INSTANCE = new KronosClockDefinition();

    public KronosClockDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Scope single = (Scope) obj;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        Context context = ScopeExtensions.application(single);
        Module module = NetworkModule.module;
        Intrinsics.checkNotNullParameter(context, "context");

        KronosDefaults defaults = KronosDefaults.INSTANCE;
        List<String> ntpHosts = KronosDefaults.NTP_HOSTS;
        // Timeouts and wait bounds come unchanged from KronosDefaults.
        long requestTimeout = KronosDefaults.REQUEST_TIMEOUT;
        long minWait = KronosDefaults.MIN_WAIT;
        long maxWait = KronosDefaults.MAX_WAIT;
        long syncInterval = KronosDefaults.SYNC_INTERVAL;
        Intrinsics.checkNotNullParameter(ntpHosts, "ntpHosts");
        SystemClock localClock = new SystemClock();
        // Storage file is private to the app; cached sync state lives across restarts.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.lyft.kronos.shared_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        SharedPrefsStorage storage = new SharedPrefsStorage(sharedPreferences);
        // The local clock must be a plain clock; a KronosClock here is rejected with the error
        // below.
        if (!(localClock instanceof KronosClock)) {
            ListenerHolder listenerHolder = new ListenerHolder();
            SyncEngine syncEngine = new SyncEngine(localClock, listenerHolder, new SyncPolicy());
            ClockTracker clockTracker = new ClockTracker(storage, localClock);
            // The syncer receives hosts, the timeout, min and max waits and the sync interval in
            // that order; the null passes no value for that slot.
            return new ClockImpl(new NtpSyncer(syncEngine, localClock, clockTracker, null, ntpHosts, requestTimeout, minWait, maxWait, syncInterval), localClock);
        }
        throw new IllegalArgumentException("Local clock should implement Clock instead of KronosClock");
    }
}
