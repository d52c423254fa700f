package app.text;

import kotlin.text.StringsKt;

/** Kotlin's String.equals(other, ignoreCase) for Java callers. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean equalsText(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
