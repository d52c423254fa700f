package lang;

import kotlin.reflect.KClass;

/** Join: the Kotlin runtime's Reflection under the name the first commit uses. */
public final class Reflection {
    private Reflection() {
    }

    public static KClass getOrCreateKotlinClass(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
