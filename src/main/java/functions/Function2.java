package functions;

/** Join: the Kotlin runtime's Function2 under the name the first commit uses. */
public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
