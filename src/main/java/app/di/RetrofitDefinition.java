/*
 * Koin single definition that builds the app's Retrofit instance: it resolves the OkHttpClient,
 * Gson converter factory and coroutine call adapter from the scope, reads the base endpoint from
 * string resources and checks it before building. The URL is parsed into an HttpUrl, and the build
 * goes ahead only when its path ends with a slash.
 */
package app.di;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.functions.Function2;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import retrofit2.Retrofit;
import org.koin.core.scope.Scope;
import ixvelio.app.remove.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class RetrofitDefinition extends Lambda implements Function2 {
    public static final RetrofitDefinition INSTANCE = new RetrofitDefinition();

    public RetrofitDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Scope single = (Scope) obj;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        Context context = ScopeExtensions.application(single);
        OkHttpClient okHttpClient = (OkHttpClient) single.get(Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, null);
        GsonConverterFactory gsonConverterFactory = (GsonConverterFactory) single.get(Reflection.getOrCreateKotlinClass(GsonConverterFactory.class), null, null);
        CoroutineCallAdapterFactory coroutineCallAdapterFactory = (CoroutineCallAdapterFactory) single.get(Reflection.getOrCreateKotlinClass(CoroutineCallAdapterFactory.class), null, null);
        Module module = NetworkModule.module;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
        Intrinsics.checkNotNullParameter(gsonConverterFactory, "gSonConverterFactory");
        Intrinsics.checkNotNullParameter(coroutineCallAdapterFactory, "coroutineCallAdapterFactory");

        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // The base URL comes from the base_endpoint string resource, so pointing at another server
        // means changing that resource, not this code.
        String string = context.getString(R.string.base_endpoint);
        Objects.requireNonNull(string, "baseUrl == null");
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.parse$okhttp(null, string);
        HttpUrl build = builder.build();
        List<String> list = build.pathSegments();
        // An ending slash leaves an empty last path segment: a path of /api/ gives api and an
        // empty string and passes, while /api gives only api and throws IllegalArgumentException
        // with the parsed URL; a bare host parses to one empty segment and passes.
        if ("".equals(list.get(list.size() - 1))) {
            arrayList.add(gsonConverterFactory);
            arrayList2.add(coroutineCallAdapterFactory);
            ArrayList arrayList3 = new ArrayList(arrayList2);
            List unmodifiableList = Collections.unmodifiableList(arrayList3);
            ArrayList arrayList4 = new ArrayList(arrayList.size() + 1);
            arrayList4.addAll(arrayList);
            List callingThread = Collections.unmodifiableList(arrayList4);
            // The Gson converter is the only converter added, so every body that Retrofit's
            // built-in converters do not handle goes through Gson.
            return new Retrofit.Builder().baseUrl(build).client(okHttpClient).addConverterFactory(gsonConverterFactory).addCallAdapterFactory(coroutineCallAdapterFactory).build();
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + build);
    }
}
