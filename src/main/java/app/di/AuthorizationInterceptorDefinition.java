/*
 * Koin definition function for AuthorizationInterceptor. It resolves a TokenRepository by type
 * from the calling scope and takes the Application from ScopeExtensions. Both are passed straight
 * to the constructor, and the ParametersHolder is ignored. OkHttpClientFactory resolves the result
 * by type and installs it as an application interceptor, right after the User-Agent interceptor.
 */
package app.di;

import android.app.Application;

import app.network.AuthorizationInterceptor;
import app.network.TokenRepository;
import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import kotlin.jvm.functions.Function2;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds an AuthorizationInterceptor from a fresh TokenRepository
 * and the Application.
 */
public final class AuthorizationInterceptorDefinition extends Lambda implements Function2 {
    /**
     * Stateless, so one shared instance is enough for every registration.
     */
    public static final AuthorizationInterceptorDefinition INSTANCE = new AuthorizationInterceptorDefinition();

    public AuthorizationInterceptorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // TokenRepositoryFactory builds a new TokenRepository each time it runs, using a
        // KronosClock and the Application.
        TokenRepository tokenRepository = (TokenRepository) factory.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), null, null);
        Application context = ScopeExtensions.androidApplication(factory);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
        Intrinsics.checkNotNullParameter(context, "context");
        return new AuthorizationInterceptor(tokenRepository, context);
    }
}
