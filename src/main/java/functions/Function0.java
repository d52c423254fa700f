package functions;

/** Join: the Kotlin runtime's Function0 under the name the first commit uses. */
public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
