package app.callback;

/** A value producer with no arguments: Kotlin's {@code () -> Any?}. */
public interface Producer extends kotlin.jvm.functions.Function0<Object> {
    @Override
    Object invoke();
}
