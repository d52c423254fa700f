package app.functions;

/** Base class of Java-written lambdas with a fixed arity (Kotlin's Lambda). */
public abstract class ArityLambda extends kotlin.jvm.internal.Lambda<Object> {
    public ArityLambda(int arity) {
        super(arity);
    }
}
