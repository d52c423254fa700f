package app.scope;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

/** The lifecycleScope of an owner, as Java reads it (LifecycleOwner.lifecycleScope). */
public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    public static CoroutineScope of(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
