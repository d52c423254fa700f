package app.lazy;

import app.callback.Producer;
import app.value.LazyValue;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * {@code lazy(mode, producer)}: mode is the thread-safety mode's ordinal plus one (1 = SYNCHRONIZED),
 * as the compiler writes the enum.
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static LazyValue create(int mode, Producer producer) {
        return new LazyValue(LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], producer));
    }
}
