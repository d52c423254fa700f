package app.editor;

/**
 * Takes no action; the shared instance serves where a callback is required.
 */
public final class NoOpLambda extends lambdas.Lambda implements functions.Function0 {
    public static final NoOpLambda INSTANCE = new NoOpLambda();
    public NoOpLambda() {
        super(0);
    }

    @Override
    public Object invoke() {
        return core.Unit.INSTANCE;
    }
}
