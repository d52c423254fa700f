/*
 * Declares the Koin module for the HTTP stack: a cache directory, an OkHttp Cache, a logging
 * interceptor, the token repository and authenticator, the authorization, timeout, Chucker and
 * user-agent interceptors, the OkHttpClient and the Coil ImageLoader. The module field is built
 * once, when the class is initialised, by running CacheModuleConfig against a new Module. That
 * lambda wraps each definition object in a Factory BeanDefinition in the root scope and hands it
 * to DefinitionRegistry with an index key made from its type, no name and the root qualifier.
 * Nothing is built here; each factory lambda runs later, each time Koin resolves its type.
 */
package app.di;

import org.koin.dsl.ModuleKt;

import app.network.TokenAuthenticator;
import app.network.AuthorizationInterceptor;
import app.network.CustomTimeoutInterceptor;
import app.network.TokenRepository;
import app.playback.Intrinsics;
import org.koin.core.definition.BeanDefinitionKt;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import kotlin.collections.EmptyList;
import coil.ImageLoader;
import kotlin.Unit;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import kotlin.jvm.functions.Function1;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import registration.DefinitionRegistry;
import org.koin.core.registry.ScopeRegistry;

import java.io.File;

public final class CacheModule {
    // Builds the module from its declaration lambda
    public static final Module module = ModuleKt.module(false, CacheModuleConfig.INSTANCE);

    /**
     * Module declaration lambda: invoke receives the Module being filled and returns Unit, as
     * Kotlin's module DSL expects.
     */
    public static final class CacheModuleConfig extends Lambda implements Function1 {
        public static final CacheModuleConfig INSTANCE = new CacheModuleConfig();

        public CacheModuleConfig() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Module module = (Module) obj;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            HttpCacheDirFactory instance = HttpCacheDirFactory.INSTANCE;
            // All eleven definitions share this root-scope qualifier, the Factory kind and the
            // empty secondary-type list, so none is cached as a singleton and each is found only
            // under its own primary type.
            Qualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            Kind rootFactory = Kind.Factory;
            EmptyList secondaryTypes = EmptyList.INSTANCE;
            // The index key is built from the primary type with a null name, so two definitions of
            // the same class here would share one key; each type below appears once.
            BeanDefinition<File> beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(File.class), null, instance, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition, module, BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, qualifier), false);

            HttpCacheProvider instance2 = HttpCacheProvider.INSTANCE;
            BeanDefinition<Cache> beanDefinition2 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Cache.class), null, instance2, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition2, module, BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, qualifier), false);

            LoggingInterceptorFactory instance3 = LoggingInterceptorFactory.INSTANCE;
            BeanDefinition<HttpLoggingInterceptor> beanDefinition3 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, instance3, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition3, module, BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, qualifier), false);

            TokenRepositoryFactory instance4 = TokenRepositoryFactory.INSTANCE;
            BeanDefinition<TokenRepository> beanDefinition4 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(TokenRepository.class), null, instance4, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition4, module, BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, qualifier), false);

            AuthorizationInterceptorDefinition instance5 = AuthorizationInterceptorDefinition.INSTANCE;
            BeanDefinition<AuthorizationInterceptor> beanDefinition5 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AuthorizationInterceptor.class), null, instance5, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition5, module, BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, qualifier), false);

            TokenAuthenticatorFactory instance6 = TokenAuthenticatorFactory.INSTANCE;
            BeanDefinition<TokenAuthenticator> beanDefinition6 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(TokenAuthenticator.class), null, instance6, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition6, module, BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, qualifier), false);

            TimeoutInterceptorFactory instance7 = TimeoutInterceptorFactory.INSTANCE;
            BeanDefinition<CustomTimeoutInterceptor> beanDefinition7 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(CustomTimeoutInterceptor.class), null, instance7, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition7, module, BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, qualifier), false);

            AppContextDefinition instance8 = AppContextDefinition.INSTANCE;
            BeanDefinition<ChuckerInterceptor> beanDefinition8 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ChuckerInterceptor.class), null, instance8, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition8, module, BeanDefinitionKt.indexKey(beanDefinition8.getPrimaryType(), null, qualifier), false);

            // UserAgentInterceptor is bound to the general Interceptor type rather than its own
            // class, so it is what an unqualified Interceptor lookup returns, while the Chucker,
            // timeout and authorization interceptors stay under their own types.
            ApplicationDefinition instance9 = ApplicationDefinition.INSTANCE;
            BeanDefinition<Interceptor> beanDefinition9 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Interceptor.class), null, instance9, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition9, module, BeanDefinitionKt.indexKey(beanDefinition9.getPrimaryType(), null, qualifier), false);

            // Koin resolves a factory's dependencies only when the factory runs, so the place of
            // OkHttpClientFactory in this list does not decide what it can look up.
            OkHttpClientFactory instance10 = OkHttpClientFactory.INSTANCE;
            BeanDefinition<OkHttpClient> beanDefinition10 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, instance10, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition10, module, BeanDefinitionKt.indexKey(beanDefinition10.getPrimaryType(), null, qualifier), false);

            // ConfigBuilderFactory is bound to Coil's ImageLoader type, so each ImageLoader
            // request gets a new loader from it.
            ConfigBuilderFactory instance11 = ConfigBuilderFactory.INSTANCE;
            BeanDefinition<ImageLoader> beanDefinition11 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ImageLoader.class), null, instance11, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition11, module, BeanDefinitionKt.indexKey(beanDefinition11.getPrimaryType(), null, qualifier), false);
            // Unit ends the declaration block; all registrations have already been written into
            // the Module passed in.
            return Unit.INSTANCE;
        }
    }
}
