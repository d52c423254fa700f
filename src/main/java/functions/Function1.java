package functions;

/** Join: the Kotlin runtime's Function1 under the name the first commit uses. */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
