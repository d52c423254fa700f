/*
 * Koin factory definition that creates a Gson instance with GsonBuilder defaults;
 * GsonConverterDefinition resolves a Gson from the scope to build its converter.
 */
package app.di;

import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import com.google.gson.GsonBuilder;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class GsonBuilderDefinition extends Lambda implements Function2 {
    public static final GsonBuilderDefinition INSTANCE = new GsonBuilderDefinition();

    public GsonBuilderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object parameters) {
        Intrinsics.checkNotNullParameter((Scope) obj, "$this$factory");
        Intrinsics.checkNotNullParameter((ParametersHolder) parameters, "it");
        Module module = NetworkModule.module;

        // A bare builder keeps Gson's default naming, null handling and type adapters.
        return new GsonBuilder().create();
    }
}
