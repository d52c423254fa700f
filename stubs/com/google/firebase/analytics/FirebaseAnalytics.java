// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics; Firebase is not served by any
// registry). The one analytics stand-in: every event and user property is kept in memory, in order, for tests to
// read, and written to the log (tag "FirebaseAnalytics"). The other analytics names (the ktx getters, the holders)
// hand on to getInstance.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static volatile FirebaseAnalytics instance;
    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());

    /** The SDK-internal measurement client; callers log through its obfuscated {@code c(...)}. */
    public final Measurement a = new Measurement();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.c(null, name, params, false, true, null);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.i(TAG, "user property " + name + " = " + value);
    }

    /** Events logged so far in this process, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** User properties set so far in this process. */
    public static Map<String, String> getUserProperties() {
        synchronized (userProperties) {
            return new LinkedHashMap<>(userProperties);
        }
    }

    /** One logged event: its name and a copy of its parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    public static final class Measurement {
        /** logEvent(origin, name, params, ...): records the event and writes it to the log. */
        public void c(String origin, String name, Bundle params, boolean z1, boolean z2, Long timestamp) {
            Bundle copy = params == null ? new Bundle() : new Bundle(params);
            events.add(new Event(name, copy));
            Log.i(TAG, "event " + name + " " + describe(copy));
        }

        private static String describe(Bundle params) {
            StringBuilder text = new StringBuilder("{");
            for (String key : params.keySet()) {
                if (text.length() > 1) text.append(", ");
                text.append(key).append('=').append(params.get(key));
            }
            return text.append('}').toString();
        }
    }
}
