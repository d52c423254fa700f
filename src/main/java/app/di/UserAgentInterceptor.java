/*
 * OkHttp interceptor that rebuilds each outgoing request with an added User-Agent header. It keeps
 * the URL, method, body, existing headers and tags unchanged. The header value is composed from
 * the app name resource, the package name, the Android release and fixed literals. The response
 * from the rest of the chain is returned untouched.
 */
package app.di;

import android.content.Context;
import android.os.Build;

import app.playback.Intrinsics;

import ixvelio.app.remove.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public final class UserAgentInterceptor implements Interceptor {
    /**
     * Used only to read the app_name string resource and the package name for the header.
     */
    public final Context context;

    public UserAgentInterceptor(Context context) {
        this.context = context;
    }

    // Rebuilds the request with a User-Agent header describing the app and device.
    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Context context2 = this.context;
        Intrinsics.checkNotNullParameter(context2, "$context");
        Intrinsics.checkNotNullParameter(chain, "it");
        Request originalRequest = chain.request();
        Objects.requireNonNull(originalRequest);
        new LinkedHashMap<>();
        HttpUrl httpUrl = originalRequest.url();
        String method = originalRequest.method();
        RequestBody requestBody = originalRequest.body();
        Map map;
        // Tags are copied into a mutable map so the rebuilt request can carry the same tags as the
        // original.
        if (originalRequest.getTags$okhttp().isEmpty()) {
            map = new LinkedHashMap<>();
        } else {
            map = MapsKt.toMutableMap(originalRequest.getTags$okhttp());
        }
        Headers.Builder newBuilder = originalRequest.headers().newBuilder();
        // The placeholders are filled in order: app name, a fixed version literal, package name, a
        // fixed build literal after "build:", Build.VERSION.RELEASE after "Android", and a fixed
        // literal after "okhttp/". String.format uses the default locale.
        String format = String.format("%s/%s (%s;build:%s;Android %s) okhttp/%s",
                Arrays.copyOf(new Object[]{context2.getString(R.string.app_name), "3.2.1", context2.getPackageName(), "149",
                Build.VERSION.RELEASE, "4.9.3"}, 6));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        // Headers.Builder.add appends rather than replaces, so a User-Agent already on the request
        // stays alongside this one.
        newBuilder.add("User-Agent", format);
        if (httpUrl == null) {
            throw new IllegalStateException("url == null".toString());
        }
        Headers headers = newBuilder.build();
        byte[] emptyByteArray = Util.EMPTY_BYTE_ARRAY;
        Map tags;
        // An empty tag map becomes the shared empty map. Otherwise the tags are copied into an
        // unmodifiable LinkedHashMap that keeps insertion order.
        if (map.isEmpty()) {
            tags = MapsKt.emptyMap();
        } else {
            tags = Collections.unmodifiableMap(new LinkedHashMap<>(map));
            Intrinsics.checkNotNullExpressionValue(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
        }
        // Only the rebuilt request goes down the chain, so later interceptors and the network see
        // the added header.
        return chain.proceed(new Request(httpUrl, method, headers, requestBody, tags));
    }
}
