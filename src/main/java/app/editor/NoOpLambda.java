/*
 * A zero-argument callback whose invoke does nothing and returns Unit. INSTANCE holds one shared
 * copy.
 */
package app.editor;

public final class NoOpLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpLambda INSTANCE = new NoOpLambda();
    public NoOpLambda() {
        super(0);
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
