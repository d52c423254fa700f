/*
 * Creates a new HttpLoggingInterceptor each time it is invoked, with no scope lookups and no use
 * of injection parameters.
 */
package app.di;

import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class LoggingInterceptorFactory extends Lambda implements Function2 {
    public static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

    public LoggingInterceptorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Module module = CacheModule.module;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines (method, URL, status, duration and body
        // size), with no headers or bodies. OkHttpClientFactory adds this as a network
        // interceptor.
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }
}
