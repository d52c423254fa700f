package app.di;

import adapter.CoroutineCallAdapterFactory;
import app.playback.Intrinsics;
import functions.Function2;
import lang.Lambda;
import modules.Module;
import parameter.ParametersHolder;
import scope.Scope;

/**
 * Provides the coroutine call adapter factory for Retrofit.
 */
public final class CoroutineAdapterDefinition extends Lambda implements Function2 {
    public static final CoroutineAdapterDefinition INSTANCE = new CoroutineAdapterDefinition();

    public CoroutineAdapterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Intrinsics.checkNotNullParameter((Scope) obj, "$this$factory");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        Module module = NetworkModule.module;

        // The null is forwarded unchanged to the adapter factory constructor.
        return new CoroutineCallAdapterFactory(null);
    }
}
