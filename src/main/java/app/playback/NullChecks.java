package app.playback;

/** The null checks and string helpers Kotlin emits, as the setting and splash screens call them; hands on to Intrinsics. */
public final class NullChecks {
    private NullChecks() {
    }

    /**
     * Hands propertyName on unchanged; the message built from it comes from Intrinsics.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static String concat(String self, Object other) {
        // Plain Java concatenation: a null self or other becomes "null", e.g. concat(null, 1)
        // gives "null1".
        return self + other;
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
