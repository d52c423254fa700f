/*
 * Koin definition lambda of arity two. It casts the scope and the parameters holder and checks
 * both. It then builds a SettingsRepository on the context that ScopeExtensions.androidContext
 * resolves from the scope. The shared INSTANCE holds no state, so one lambda object serves every
 * registration.
 */
package app.di;

import app.playback.ScopeExtensions;
import app.remoteconfig.SettingsRepository;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Lambda;

/**
 * Single definition for CoreModule: one SettingsRepository on the Android context.
 */
public final class SettingsRepositoryDefinition extends Lambda implements Function2 {
    public static final SettingsRepositoryDefinition INSTANCE = new SettingsRepositoryDefinition();

    public SettingsRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The parameters holder is checked but not read; the context is the only input.
        return new SettingsRepository(ScopeExtensions.androidContext(single));
    }
}
