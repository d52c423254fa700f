package app.di;

import app.store.SharedStore;
import app.playback.Intrinsics;
import kotlin.jvm.functions.Function2;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Lambda;

/**
 * Single definition for CoreModule: the static CoreModule.sharedStore, so the Koin single and
 * the static field are one object.
 */
public final class SharedStoreDefinition extends Lambda implements Function2 {
    public static final SharedStoreDefinition INSTANCE = new SharedStoreDefinition();

    public SharedStoreDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The parameters holder is checked but never read.
        Scope single = (Scope) scope;
        ParametersHolder parametersHolder = (ParametersHolder) params;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The field is read on first resolution, so it must be set before anything asks for
        // SharedStore.
        return CoreModule.sharedStore;
    }
}
