/*
 * Koin definition lambda of arity two. invoke receives the definition's Scope and its
 * ParametersHolder, runs both through the null checks, and builds a SubscriptionRepository on the
 * context that ScopeExtensions.androidContext returns for that scope. The scope therefore needs an
 * Android context before this definition is resolved.
 */
package app.di;

import app.playback.ScopeExtensions;
import app.remoteconfig.SubscriptionRepository;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Lambda;

/**
 * Single definition for CoreModule: one SubscriptionRepository on the Android context.
 */
public final class SubscriptionRepositoryDefinition extends Lambda implements Function2 {
    public static final SubscriptionRepositoryDefinition INSTANCE = new SubscriptionRepositoryDefinition();

    public SubscriptionRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Returns a new repository on each invocation; sharing it depends on how the module
        // registers this lambda.
        return new SubscriptionRepository(ScopeExtensions.androidContext(single));
    }
}
