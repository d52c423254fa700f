/*
 * Creates a ContextService around the Application taken from ScopeExtensions.
 */
package app.di;

import app.playback.Intrinsics;
import app.playback.ScopeExtensions;
import app.services.ContextService;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class ContextServiceDefinition extends Lambda implements Function2 {
    public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

    public ContextServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // CoreModule registers this as a Singleton kind, so it runs once, on the first request,
        // and later lookups reuse that object.
        return new ContextService(ScopeExtensions.androidApplication(single));
    }
}
