/*
 * Declares the networking Koin module. RestServerInterface is registered as a root-scope singleton
 * whose single instance also answers lookups for ImageRepository. Retrofit, KronosClock, Gson,
 * GsonConverterFactory and CoroutineCallAdapterFactory are then handed to
 * DefinitionRegistry.register, each with its own BeanDefinition and root-scope index key. The
 * module is built with createdAtStart false.
 */
package app.di;

import org.koin.dsl.ModuleKt;

import app.network.RestServerInterface;
import org.koin.core.definition.BeanDefinitionKt;
import app.playback.Intrinsics;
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

public final class NetworkModule {
    public static final Module module = ModuleKt.module(false, Definitions.INSTANCE);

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
            // Applies to the RestServerInterface registration, and is reused below for Retrofit
            // and KronosClock.
            Kind kind = Kind.Singleton;
            ScopeRegistry.Companion companion = ScopeRegistry.Companion;
            StringQualifier qualifier = companion.getRootScopeQualifier();
            EmptyList emptyList = EmptyList.INSTANCE;
            BeanDefinition beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(RestServerInterface.class), null, restServerInterfaceFactory, kind, emptyList);
            // Type plus root scope qualifier with no bean qualifier, so plain
            // get(RestServerInterface) calls resolve to this entry.
            String key = BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier);
            SingleInstanceFactory instanceFactory = new SingleInstanceFactory<>(beanDefinition);
            module2.saveMapping(key, instanceFactory, false);
            // The same SingleInstanceFactory is saved under the ImageRepository key. Both lookups
            // return one shared proxy, created by RestServerInterfaceFactory on first use.
            // Override is off, so a second ImageRepository mapping in this module would throw.
            module2.saveMapping(BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(app.network.ImageRepository.class), null, qualifier), instanceFactory, false);
            // Never true for this module, because ModuleKt.module receives false for
            // createdAtStart.
            if (module2.getCreatedAtStart()) {
                module2.getEagerInstances().add(instanceFactory);
            }
            // Retrofit and KronosClock, on the next line, are declared with Kind.Singleton.
            // RestServerInterfaceFactory and TokenRepositoryFactory resolve them by type.
            registration.DefinitionRegistry.register(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(retrofit2.Retrofit.class), null, RetrofitDefinition.INSTANCE, Kind.Singleton, emptyList), module2, BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(retrofit2.Retrofit.class), null, qualifier), false);
            registration.DefinitionRegistry.register(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.lyft.kronos.KronosClock.class), null, KronosClockDefinition.INSTANCE, Kind.Singleton, emptyList), module2, BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(com.lyft.kronos.KronosClock.class), null, qualifier), false);
            // Gson, GsonConverterFactory and CoroutineCallAdapterFactory, below, are declared with
            // Kind.Factory rather than Singleton.
            registration.DefinitionRegistry.register(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.google.gson.Gson.class), null, GsonBuilderDefinition.INSTANCE, Kind.Factory, emptyList), module2, BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(com.google.gson.Gson.class), null, qualifier), false);
            registration.DefinitionRegistry.register(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(retrofit2.converter.gson.GsonConverterFactory.class), null, GsonConverterDefinition.INSTANCE, Kind.Factory, emptyList), module2, BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(retrofit2.converter.gson.GsonConverterFactory.class), null, qualifier), false);
            registration.DefinitionRegistry.register(new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.class), null, CoroutineAdapterDefinition.INSTANCE, Kind.Factory, emptyList), module2, BeanDefinitionKt.indexKey(Reflection.getOrCreateKotlinClass(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.class), null, qualifier), false);
            return Unit.INSTANCE;
        }
    }
}
