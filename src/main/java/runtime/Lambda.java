package runtime;

/** Join: the Kotlin runtime's Lambda base class under the name the first commit uses. */
public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
