/*
 * Koin definition function that resolves a TokenRepository by type from the invoking scope and
 * wraps it in a new TokenAuthenticator. Injection parameters are ignored. OkHttpClientFactory
 * installs the result with authenticator(), so it answers 401 challenges for every request of the
 * shared client.
 */
package app.di;

import app.network.TokenAuthenticator;
import app.network.TokenRepository;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Builds the TokenAuthenticator used by OkHttpClient for 401
 * responses.
 */
public final class TokenAuthenticatorFactory extends Lambda implements Function2 {
    public static final TokenAuthenticatorFactory INSTANCE = new TokenAuthenticatorFactory();

    public TokenAuthenticatorFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope factory = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // TokenRepositoryFactory creates this dependency anew each time it runs.
        TokenRepository tokenRepository = (TokenRepository) factory.get(Reflection.getOrCreateKotlinClass(TokenRepository.class), null, null);
        Module module = CacheModule.module;
        Intrinsics.checkNotNullParameter(tokenRepository, "tokenRepository");
        return new TokenAuthenticator(tokenRepository);
    }
}
