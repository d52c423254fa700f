/*
 * Registers a Koin bean definition in a module under a given key. A singleton gets a
 * SingleInstanceFactory, which is also added to the module's eager list when the module creates
 * instances at start. Any other kind gets a FactoryInstanceFactory.
 */
package registration;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;

/** Saves a definition in a module under its key, as Koin's single{} and factory{} do. */
public final class DefinitionRegistry {
    private DefinitionRegistry() {
    }

    public static void register(BeanDefinition definition, Module module, String key, boolean override) {
        if (definition.getKind() == Kind.Singleton) {
            SingleInstanceFactory factory = new SingleInstanceFactory<>(definition);
            // The override flag goes straight to saveMapping, which handles a duplicate key.
            module.saveMapping(key, factory, override);
            if (module.getCreatedAtStart()) {
                module.getEagerInstances().add(factory);
            }
        } else {
            InstanceFactory factory = new FactoryInstanceFactory<>(definition);
            module.saveMapping(key, factory, override);
        }
    }
}
