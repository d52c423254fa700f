package lang;

/** Join: the Kotlin Unit value under the name the first commit uses. */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
