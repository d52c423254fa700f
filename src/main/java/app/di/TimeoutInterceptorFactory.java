/*
 * Supplies a new CustomTimeoutInterceptor each time it is invoked. It has no dependencies, reads
 * no parameters and does not touch the scope. OkHttpClientFactory adds the result as the third
 * application interceptor.
 */
package app.di;

import app.network.CustomTimeoutInterceptor;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class TimeoutInterceptorFactory extends Lambda implements Function2 {
    public static final TimeoutInterceptorFactory INSTANCE = new TimeoutInterceptorFactory();

    public TimeoutInterceptorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Module module = CacheModule.module;
        return new CustomTimeoutInterceptor();
    }
}
