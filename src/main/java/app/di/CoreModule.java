/*
 * Declares the core Koin module. When its Definitions lambda runs, it registers seven definition
 * functions as Singleton beans in the root scope: BitmapHandler, CoreComponent, SharedStore,
 * ConfigStore, SubscriptionRepository, SettingsRepository and ContextService. Each registration
 * follows the same steps: build a BeanDefinition, derive an index key from its primary type, wrap
 * it in a SingleInstanceFactory and save the mapping. The view-model definitions in this package
 * resolve several of these types by class.
 */
package app.di;

import org.koin.dsl.ModuleKt;

import app.core.CoreComponent;
import org.koin.core.definition.BeanDefinitionKt;
import app.playback.Intrinsics;
import app.remoteconfig.BitmapHandler;
import app.remoteconfig.ConfigStore;
import app.remoteconfig.SettingsRepository;
import app.remoteconfig.SubscriptionRepository;
import app.services.ContextService;
import app.store.SharedStore;
import kotlin.collections.EmptyList;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.functions.Function1;
import org.koin.core.instance.SingleInstanceFactory;
import kotlin.Unit;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CoreModule {
    /**
     * Created once, when CoreModule is first initialised, and reachable as CoreModule.sharedStore.
     */
    public static final SharedStore sharedStore = new SharedStore();
    /**
     * The false argument is Koin's createdAtStart flag. It makes getCreatedAtStart() false for
     * this module, so none of the eager-instance branches below add anything.
     */
    public static final Module module = ModuleKt.module(false, Definitions.INSTANCE);

    /**
     * Module declaration run by ModuleKt.module against the new Module. It returns Unit, as Koin's
     * module DSL requires.
     */
    public static final class Definitions extends Lambda implements Function1 {
        public static final Definitions INSTANCE = new Definitions();

        public Definitions() {
            super(1);
        }

        @Override
        public Object invoke(Object module) {
            Module module2 = (Module) module;
            Intrinsics.checkNotNullParameter(module2, "$this$module");
            BitmapHandlerDefinition bitmapHandlerDefinition = BitmapHandlerDefinition.INSTANCE;
            Kind kind = Kind.Singleton;
            ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            // Every bean here uses the root scope qualifier, so each one lives in Koin's root
            // scope rather than a custom scope.
            StringQualifier qualifier = companion.getRootScopeQualifier();
            EmptyList emptyList = EmptyList.INSTANCE;
            // Koin's BeanDefinition arguments are scope qualifier, primary type, bean qualifier
            // (none), the definition function, the kind and the extra bound types (none).
            BeanDefinition beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(BitmapHandler.class), null, bitmapHandlerDefinition, kind, emptyList);
            // The index key combines the primary type, the absent qualifier and the root scope
            // qualifier. A get for BitmapHandler with no qualifier therefore finds this entry.
            String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier);
            // SingleInstanceFactory calls the definition function on the first request and returns
            // that same object on every later request.
            SingleInstanceFactory instanceFactory = new SingleInstanceFactory<>(beanDefinition);
            // With allowOverride false, Koin throws if this module already maps the same key.
            // Declaring a second unqualified BitmapHandler here would fail at module load.
            module2.saveMapping(key, instanceFactory, false);
            // Singletons are queued for creation at startup only when the module was built with
            // createdAtStart true.
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory);
            }
            CoreComponentDefinition definition = CoreComponentDefinition.INSTANCE;
            BeanDefinition beanDefinition2 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(CoreComponent.class), null, definition, kind, emptyList);
            String key2 = BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, qualifier);
            SingleInstanceFactory instanceFactory2 = new SingleInstanceFactory<>(beanDefinition2);
            module2.saveMapping(key2, instanceFactory2, false);
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory2);
            }
            SharedStoreDefinition definition2 = SharedStoreDefinition.INSTANCE;
            BeanDefinition beanDefinition3 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SharedStore.class), null, definition2, kind, emptyList);
            String key3 = BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, qualifier);
            SingleInstanceFactory instanceFactory3 = new SingleInstanceFactory<>(beanDefinition3);
            module2.saveMapping(key3, instanceFactory3, false);
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory3);
            }
            ConfigStoreDefinition definition3 = ConfigStoreDefinition.INSTANCE;
            BeanDefinition beanDefinition4 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ConfigStore.class), null, definition3, kind, emptyList);
            String key4 = BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, qualifier);
            SingleInstanceFactory instanceFactory4 = new SingleInstanceFactory<>(beanDefinition4);
            module2.saveMapping(key4, instanceFactory4, false);
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory4);
            }
            SubscriptionRepositoryDefinition definition4 = SubscriptionRepositoryDefinition.INSTANCE;
            BeanDefinition beanDefinition5 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SubscriptionRepository.class), null, definition4, kind, emptyList);
            String key5 = BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, qualifier);
            SingleInstanceFactory instanceFactory5 = new SingleInstanceFactory<>(beanDefinition5);
            module2.saveMapping(key5, instanceFactory5, false);
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory5);
            }
            SettingsRepositoryDefinition definition5 = SettingsRepositoryDefinition.INSTANCE;
            BeanDefinition beanDefinition6 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, definition5, kind, emptyList);
            String key6 = BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, qualifier);
            SingleInstanceFactory instanceFactory6 = new SingleInstanceFactory<>(beanDefinition6);
            module2.saveMapping(key6, instanceFactory6, false);
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory6);
            }
            ContextServiceDefinition contextServiceDefinition = ContextServiceDefinition.INSTANCE;
            BeanDefinition beanDefinition7 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ContextService.class), null, contextServiceDefinition, kind, emptyList);
            String key7 = BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, qualifier);
            SingleInstanceFactory instanceFactory7 = new SingleInstanceFactory<>(beanDefinition7);
            module2.saveMapping(key7, instanceFactory7, false);
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory7);
            }
            // Unit is the required return value of the Function1 module declaration.
            return Unit.INSTANCE;
        }
    }
}
