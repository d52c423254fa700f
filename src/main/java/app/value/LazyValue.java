package app.value;

import kotlin.Lazy;

/** A value computed on first read and kept (wraps a Kotlin Lazy). */
public final class LazyValue {
    private final Lazy<Object> lazy;

    public LazyValue(Lazy<Object> lazy) {
        this.lazy = lazy;
    }

    public Object getValue() {
        return lazy.getValue();
    }

    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
