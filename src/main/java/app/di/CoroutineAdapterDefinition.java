/*
 * Koin factory definition that returns a new Retrofit CoroutineCallAdapterFactory, the adapter
 * that lets service methods return coroutine Deferred values; RetrofitDefinition resolves this
 * type from the scope.
 */
package app.di;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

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

        // The adapter takes no settings, so the scope and parameters are only checked, not used.
        return CoroutineCallAdapterFactory.create();
    }
}
