/*
 * Creates a TokenRepository from the KronosClock resolved by type from the invoking scope and the
 * Application taken from ScopeExtensions. NetworkModule declares KronosClock as a root-scope
 * singleton. AuthorizationInterceptorDefinition and TokenAuthenticatorFactory both resolve
 * TokenRepository through this function.
 */
package app.di;

import android.app.Application;

import app.network.TokenRepository;
import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import com.lyft.kronos.KronosClock;
import kotlin.jvm.functions.Function2;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class TokenRepositoryFactory extends Lambda implements Function2 {
    public static final TokenRepositoryFactory INSTANCE = new TokenRepositoryFactory();

    public TokenRepositoryFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Koin's get throws if no KronosClock definition is loaded, so the networking module must
        // be part of the graph.
        KronosClock kronosClock = (KronosClock) factory.get(Reflection.getOrCreateKotlinClass(KronosClock.class), null, null);
        Application context = ScopeExtensions.androidApplication(factory);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(kronosClock, "kronosClock");
        Intrinsics.checkNotNullParameter(context, "context");
        // A new repository is built on every invocation. This function does no caching of its own.
        return new TokenRepository(kronosClock, context);
    }
}
