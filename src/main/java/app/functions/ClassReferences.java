package app.functions;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The Kotlin class of a Java class (Reflection.getOrCreateKotlinClass). */
public final class ClassReferences {
    private ClassReferences() {
    }

    @SuppressWarnings("rawtypes")
    public static KClass of(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
