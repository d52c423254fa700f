/*
 * Koin definition lambda of arity two. It casts its arguments to Scope and ParametersHolder and
 * runs both through the null checks. It then returns a new ConfigStore, which takes neither the
 * scope nor any parameter.
 */
package app.di;

import app.remoteconfig.ConfigStore;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Lambda;

/**
 * Single definition for CoreModule: one ConfigStore.
 */
public final class ConfigStoreDefinition extends Lambda implements Function2 {
    public static final ConfigStoreDefinition INSTANCE = new ConfigStoreDefinition();

    public ConfigStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // No context or other dependency is needed, so nothing is resolved from the scope.
        return new ConfigStore();
    }
}
