/*
 * Koin definition lambda of arity two. It casts its arguments to Scope and ParametersHolder and
 * checks both by name. It then returns a new CoreComponent, whose constructor takes nothing from
 * the scope or the parameters.
 */
package app.di;

import app.core.CoreComponent;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Lambda;

/**
 * Single definition for CoreModule: one CoreComponent.
 */
public final class CoreComponentDefinition extends Lambda implements Function2 {
    public static final CoreComponentDefinition INSTANCE = new CoreComponentDefinition();

    public CoreComponentDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        Scope single = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Each call makes a new object; one shared instance comes only from registering this
        // lambda as a single.
        return new CoreComponent();
    }
}
