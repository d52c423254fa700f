/*
 * Assembles the app's OkHttpClient. It resolves, by type from the scope, the response cache, the
 * logging interceptor, the authorization interceptor, the token authenticator, a plain Interceptor
 * used for the User-Agent, the custom timeout interceptor and the Chucker inspector. It wires them
 * into one builder. The connect, read and write timeouts come from RemoteConfigRepository's fetch
 * config, and a RequestLogger receives the client's call events.
 */
package app.di;

import app.network.AuthorizationInterceptor;
import app.network.CustomTimeoutInterceptor;
import app.network.TokenAuthenticator;
import app.playback.Intrinsics;
import app.remoteconfig.RemoteConfigRepository;
import kotlin.jvm.functions.Function2;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

import java.util.concurrent.TimeUnit;

public final class OkHttpClientFactory extends Lambda implements Function2 {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    public OkHttpClientFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Cache cache = (Cache) factory.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null);
        HttpLoggingInterceptor loggingInterceptor = (HttpLoggingInterceptor) factory.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null);
        AuthorizationInterceptor authorizationInterceptor = (AuthorizationInterceptor) factory.get(Reflection.getOrCreateKotlinClass(AuthorizationInterceptor.class), null, null);
        TokenAuthenticator authenticator = (TokenAuthenticator) factory.get(Reflection.getOrCreateKotlinClass(TokenAuthenticator.class), null, null);
        // Resolved by the bare Interceptor type, so whichever definition the graph registers for
        // Interceptor ends up in the User-Agent slot.
        Interceptor userAgentInterceptor = (Interceptor) factory.get(Reflection.getOrCreateKotlinClass(Interceptor.class), null, null);
        CustomTimeoutInterceptor customTimeoutInterceptor = (CustomTimeoutInterceptor) factory.get(Reflection.getOrCreateKotlinClass(CustomTimeoutInterceptor.class), null, null);
        ChuckerInterceptor httpInspector = (ChuckerInterceptor) factory.get(Reflection.getOrCreateKotlinClass(ChuckerInterceptor.class), null, null);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(loggingInterceptor, "loggingInterceptor");
        Intrinsics.checkNotNullParameter(authorizationInterceptor, "authorizationInterceptor");
        Intrinsics.checkNotNullParameter(authenticator, "authenticator");
        Intrinsics.checkNotNullParameter(userAgentInterceptor, "userAgentInterceptor");
        Intrinsics.checkNotNullParameter(customTimeoutInterceptor, "customTimeoutInterceptor");
        Intrinsics.checkNotNullParameter(httpInspector, "httpInspector");
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.cache(cache);
        // A network interceptor sits between OkHttp and the socket. It logs each real network
        // exchange, including redirects and retries, but not responses served from the cache.
        okHttpClientBuilder.networkInterceptors().add(loggingInterceptor);
        // Application interceptors run in the order added: User-Agent first, then authorization,
        // then the custom timeout interceptor, then Chucker. Chucker, being last, records the
        // request as the earlier interceptors changed it.
        okHttpClientBuilder.addInterceptor(userAgentInterceptor);
        okHttpClientBuilder.addInterceptor(authorizationInterceptor);
        okHttpClientBuilder.addInterceptor(customTimeoutInterceptor);
        okHttpClientBuilder.addInterceptor(httpInspector);
        // OkHttp consults the authenticator when a response carries a 401 challenge, and retries
        // with whatever request it returns.
        okHttpClientBuilder.authenticator(authenticator);
        RemoteConfigRepository remoteConfigRepository = RemoteConfigRepository.INSTANCE;
        // All three timeouts fall back to 15 seconds when the remote config has no value.
        Long requestTimeoutInSecond = remoteConfigRepository.getFetchConfig().getRequestTimeoutInSecond();
        // For example, a remote value of 30 gives 30-second connect, read and write timeouts. A
        // null value gives 15.
        long timeout = requestTimeoutInSecond == null ? 15L : requestTimeoutInSecond.longValue();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        okHttpClientBuilder.connectTimeout(timeout, unit);
        // The fetch config is read again for each timeout rather than reusing the value read
        // above.
        Long requestTimeoutInSecond2 = remoteConfigRepository.getFetchConfig().getRequestTimeoutInSecond();
        okHttpClientBuilder.readTimeout(requestTimeoutInSecond2 == null ? 15L : requestTimeoutInSecond2.longValue(), unit);
        Long requestTimeoutInSecond3 = remoteConfigRepository.getFetchConfig().getRequestTimeoutInSecond();
        okHttpClientBuilder.writeTimeout(requestTimeoutInSecond3 != null ? requestTimeoutInSecond3.longValue() : 15L, unit);
        RequestLogger requestLogger = new RequestLogger();
        byte[] emptyByteArray = Util.EMPTY_BYTE_ARRAY;
        // Util.asFactory wraps the one RequestLogger in a factory that returns that same listener
        // for every call made by this client.
        okHttpClientBuilder.eventListenerFactory(Util.asFactory(requestLogger));
        // Equivalent to builder.build(). The builder's settings are copied into the new client.
        return new OkHttpClient(okHttpClientBuilder);
    }
}
