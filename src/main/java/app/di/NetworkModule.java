package app.di;

import androidx.appcompat.widget.ModuleDsl;

import app.network.RestServerInterface;
import app.playback.DefinitionKeys;
import app.playback.Intrinsics;
import collections.EmptyList;
import definitions.BeanDefinition;
import definitions.Kind;
import functions.Function1;
import instances.InstanceFactory;
import lang.Unit;
import modules.Module;
import qualifiers.StringQualifier;
import registry.ScopeRegistry;
import runtime.Lambda;
import runtime.Reflection;

/**
 * Module that registers only the REST service interface as a root-scope singleton.
 */
public final class NetworkModule {
    public static final Module module = ModuleDsl.module(false, Definitions.INSTANCE, 1);

    public static final class Definitions extends Lambda implements Function1 {
        public static final Definitions INSTANCE = new Definitions();

        public Definitions() {
            super(1);
        }

        @Override
        public Object invoke(Object module) {
            Module module2 = (Module) module;
            Intrinsics.checkNotNullParameter(module2, "$this$module");
            RestServerInterfaceFactory restServerInterfaceFactory = RestServerInterfaceFactory.INSTANCE;
            Kind kind = Kind.Singleton;
            ScopeRegistry companion = ScopeRegistry.Companion;
            // The root qualifier plus the service class make up the key, so a single unnamed
            // RestServerInterface binding is what the view model definitions resolve.
            StringQualifier qualifier = ScopeRegistry.rootScopeQualifier;
            EmptyList emptyList = EmptyList.INSTANCE;
            BeanDefinition beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, restServerInterfaceFactory, kind, emptyList);
            String key = DefinitionKeys.indexKey(beanDefinition.primaryType, null, qualifier);
            InstanceFactory instanceFactory = new InstanceFactory<>(beanDefinition);
            // With override set to false, a second module binding RestServerInterface under the
            // same key would fail when the module is loaded.
            module2.saveMapping(key, instanceFactory, false);
            // The proxy is built eagerly only when the module is created with createdAtStart.
            if (module2.createdAtStart) {
                module2.eagerInstances.add(instanceFactory);
            }
            return Unit.INSTANCE;
        }
    }
}
