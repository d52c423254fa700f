package app.playback;

import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.qualifier.Qualifier;

/** Koin mapping key of a definition: its type, name qualifier and scope qualifier. */
public final class Keys {
    private Keys() {
    }

    public static String key(KClass<?> type, Qualifier qualifier, Qualifier scopeQualifier) {
        return BeanDefinitionKt.indexKey(type, qualifier, scopeQualifier);
    }
}
