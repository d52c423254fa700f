/*
 * Koin factory definition that builds a ChuckerInterceptor from the Application held by the
 * resolving scope, and CacheModule registers it under the ChuckerInterceptor type.
 */
package app.di;

import android.app.Application;

import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AppContextDefinition extends Lambda implements Function2 {
    public static final AppContextDefinition INSTANCE = new AppContextDefinition();

    public AppContextDefinition() {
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
        // CacheModule registers this lambda with the Factory kind, so every lookup runs it again
        // and gets a new interceptor bound to the same Application.
        return new ChuckerInterceptor(application);
    }
}
