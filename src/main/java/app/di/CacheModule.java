package app.di;

import androidx.appcompat.widget.o_2;

import api.Authenticator;
import api.AuthorizationInterceptor;
import api.TimeoutInterceptor;
import api.TokenRepository;
import app.playback.Intrinsics;
import app.playback.Keys;
import appcontext.AppContext;
import collections.EmptyList;
import config.ConfigBuilder;
import core.Unit;
import definition.BeanDefinition;
import definition.Kind;
import functions.Function1;
import http.Cache;
import http.Interceptor;
import http.OkHttpClient;
import lang.Lambda;
import lang.Reflection;
import logging.LoggingInterceptor;
import modules.Module;
import qualifier.Qualifier;
import registration.DefinitionRegistry;
import registry.Qualifiers;

import java.io.File;

/**
 * Network and cache bindings: HTTP cache directory and cache, interceptors, token handling,
 * OkHttpClient and ConfigBuilder.
 */
public final class CacheModule {
    // Builds the module from its declaration lambda
    public static final Module module = o_2.q(false, CacheModuleConfig.INSTANCE, 1);

    /**
     * Declaration lambda that registers every definition into the module when it is built.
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
            HttpCacheDirFactory instance = HttpCacheDirFactory.instance;
            // All beans share the default qualifier, so each primary type can be registered only
            // once here.
            Qualifier qualifier = Qualifiers.DEFAULT;
            // Every entry is a factory, so each lookup creates a new instance; nothing in this
            // module is shared.
            Kind rootFactory = Kind.Factory;
            // No secondary types are bound, so each bean resolves only by its exact primary class.
            EmptyList secondaryTypes = EmptyList.INSTANCE;
            BeanDefinition<File> beanDefinition = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(File.class), null, instance, rootFactory, secondaryTypes);
            // The key is primary type plus qualifier; the final false passes no override, so a
            // duplicate key is left to the registry.
            DefinitionRegistry.register(beanDefinition, module, Keys.key(beanDefinition.primaryType, null, qualifier), false);

            HttpCacheProvider instance2 = HttpCacheProvider.instance;
            BeanDefinition<Cache> beanDefinition2 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Cache.class), null, instance2, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition2, module, Keys.key(beanDefinition2.primaryType, null, qualifier), false);

            LoggingInterceptorFactory instance3 = LoggingInterceptorFactory.instance;
            BeanDefinition<LoggingInterceptor> beanDefinition3 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(LoggingInterceptor.class), null, instance3, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition3, module, Keys.key(beanDefinition3.primaryType, null, qualifier), false);

            TokenRepositoryFactory instance4 = TokenRepositoryFactory.instance;
            BeanDefinition<TokenRepository> beanDefinition4 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(TokenRepository.class), null, instance4, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition4, module, Keys.key(beanDefinition4.primaryType, null, qualifier), false);

            AuthenticatorFactory instance5 = AuthenticatorFactory.instance;
            BeanDefinition<Authenticator> beanDefinition5 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Authenticator.class), null, instance5, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition5, module, Keys.key(beanDefinition5.primaryType, null, qualifier), false);

            AuthorizationInterceptorFactory instance6 = AuthorizationInterceptorFactory.instance;
            BeanDefinition<AuthorizationInterceptor> beanDefinition6 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AuthorizationInterceptor.class), null, instance6, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition6, module, Keys.key(beanDefinition6.primaryType, null, qualifier), false);

            TimeoutInterceptorFactory instance7 = TimeoutInterceptorFactory.instance;
            BeanDefinition<TimeoutInterceptor> beanDefinition7 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(TimeoutInterceptor.class), null, instance7, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition7, module, Keys.key(beanDefinition7.primaryType, null, qualifier), false);

            AppContextDefinition instance8 = AppContextDefinition.INSTANCE;
            BeanDefinition<AppContext> beanDefinition8 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(AppContext.class), null, instance8, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition8, module, Keys.key(beanDefinition8.primaryType, null, qualifier), false);

            ApplicationDefinition instance9 = ApplicationDefinition.INSTANCE;
            // Bound to the general Interceptor type, not to its concrete class.
            BeanDefinition<Interceptor> beanDefinition9 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(Interceptor.class), null, instance9, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition9, module, Keys.key(beanDefinition9.primaryType, null, qualifier), false);

            OkHttpClientFactory instance10 = OkHttpClientFactory.instance;
            // OkHttpClient is a factory too, so every resolution builds a new client.
            BeanDefinition<OkHttpClient> beanDefinition10 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), null, instance10, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition10, module, Keys.key(beanDefinition10.primaryType, null, qualifier), false);

            ConfigBuilderFactory instance11 = ConfigBuilderFactory.instance;
            BeanDefinition<ConfigBuilder> beanDefinition11 = new BeanDefinition<>(qualifier, Reflection.getOrCreateKotlinClass(ConfigBuilder.class), null, instance11, rootFactory, secondaryTypes);
            DefinitionRegistry.register(beanDefinition11, module, Keys.key(beanDefinition11.primaryType, null, qualifier), false);
            // Module declarations return Unit; only the registry side effects matter.
            return Unit.INSTANCE;
        }
    }
}
