/*
 * Koin factory definition that returns a new UserAgentInterceptor built from the scope's
 * Application; CacheModule registers it under the plain OkHttp Interceptor type, so an unqualified
 * lookup of Interceptor yields this one.
 */
package app.di;

import android.app.Application;

import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ApplicationDefinition extends Lambda implements Function2 {
    public static final ApplicationDefinition INSTANCE = new ApplicationDefinition();

    public ApplicationDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Scope factory = (Scope) obj;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        Application application = ScopeExtensions.application(factory);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(application, "context");
        // The declared return type is Object, so callers see only the type the module registers,
        // not UserAgentInterceptor itself.
        return new UserAgentInterceptor(application);
    }
}
