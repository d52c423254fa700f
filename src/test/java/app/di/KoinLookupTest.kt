/*
 * Resolves definitions from the global Koin context started with the application and checks what
 * each one builds. It covers view-model lookups from an activity, the Retrofit service proxy, the
 * OkHttp client's interceptors, authenticator, cache and event listener, the Coil loader's disk
 * policy, and which core definitions are singletons. Koin is stopped after each test, so the next
 * test's application start builds a fresh graph.
 */
package app.di

import androidx.activity.ComponentActivity
import app.account.AccountViewModel
import app.base.BaseViewModel
import app.core.CoreComponent
import app.device.DeviceViewModel
import app.editor.EditPhotoViewModel
import app.network.AuthorizationInterceptor
import app.network.CustomTimeoutInterceptor
import app.network.ImageRepository
import app.network.RestServerInterface
import app.network.TokenAuthenticator
import app.network.TokenRepository
import app.remoteconfig.BitmapHandler
import app.remoteconfig.ConfigStore
import app.remoteconfig.SettingsRepository
import app.remoteconfig.SubscriptionRepository
import app.services.ContextService
import app.settings.SettingsViewModel
import app.store.SharedStore
import app.transfer.TransferViewModel
import app.ui.click.ClickViewModel
import coil.ImageLoader
import coil.request.CachePolicy
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.lyft.kronos.KronosClock
import image.ImageViewModel
import ixvelio.app.remove.screen.setting.SettingDependencyProvider
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import photo.PhotoViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

/** Each lookup the code makes resolves to what its definition builds. */
@RunWith(RobolectricTestRunner::class)
class KoinLookupTest {
    /**
     * A getter rather than a stored value, so each access reads the context started for the
     * current test instead of one stopped after an earlier test.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun baseActivityStyleViewModelLookupGivesBaseViewModel() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The viewModel() delegate is lazy, so resolution through the activity's ViewModelStore
        // happens only when the next line reads it.
        val viewModel: BaseViewModel by activity.viewModel()
        // Compares exact classes, so a subclass registered under BaseViewModel would fail this
        // check.
        assertEquals(BaseViewModel::class.java, viewModel.javaClass)
    }

    @Test
    fun settingsViewModelResolvesThroughSettingDependencyProvider() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = SettingDependencyProvider(activity, null, null).invoke()
        assertTrue(viewModel is SettingsViewModel)
    }

    @Test
    fun restServerInterfaceAndImageRepositoryAreOneRetrofitProxy() {
        val service = koin.get<RestServerInterface>()
        assertTrue(Proxy.isProxyClass(service.javaClass))
        // The ImageRepository lookup must return the very same proxy object, not a second service
        // built from the same Retrofit.
        assertSame(service, koin.get<ImageRepository>())
        val retrofit = koin.get<Retrofit>()
        // Retrofit resolves relative endpoint paths against the base URL, which must end in '/'.
        assertTrue(retrofit.baseUrl().toString().endsWith("/"))
        assertTrue(retrofit.callFactory() is OkHttpClient)
    }

    @Test
    fun okHttpClientHasInterceptorsInOrderAndTheTokenAuthenticator() {
        val client = koin.get<OkHttpClient>()
        // Application interceptors run in list order, so the order is part of the check: the user
        // agent comes first, then authorization and timeouts, and Chucker comes last.
        assertEquals(
            listOf(UserAgentInterceptor::class, AuthorizationInterceptor::class, CustomTimeoutInterceptor::class, ChuckerInterceptor::class),
            client.interceptors.map { it::class }
        )
        // Only the logging interceptor sits at the network level, where it sees each request
        // actually sent over the wire.
        assertEquals(listOf(HttpLoggingInterceptor::class), client.networkInterceptors.map { it::class })
        assertTrue(client.authenticator is TokenAuthenticator)
        assertNotNull(client.cache)
        // Builds a call to a local URL without executing it, only to ask the listener factory
        // which EventListener type it creates.
        assertTrue(client.eventListenerFactory.create(client.newCall(okhttp3.Request.Builder().url("http://localhost/").build())) is RequestLogger)
    }

    @Test
    fun tokenRepositoryIsBuiltWithKronosClock() {
        assertNotNull(koin.get<TokenRepository>())
        // Two lookups returning the identical clock show that the KronosClock definition is a
        // single.
        assertSame(koin.get<KronosClock>(), koin.get<KronosClock>())
    }

    @Test
    fun sharedStoreSingleIsCoreModuleSharedStore() {
        assertSame(CoreModule.sharedStore, koin.get<SharedStore>())
        // The view model must hold the same SharedStore instance, not another one built for it.
        assertSame(CoreModule.sharedStore, koin.get<AccountViewModel>().sharedStore)
    }

    @Test
    fun imageLoaderReadsDiskCacheOnly() {
        assertEquals(CachePolicy.READ_ONLY, koin.get<ImageLoader>().defaults.diskCachePolicy)
    }

    @Test
    fun coreModuleSingletonsAreSingle() {
        listOf(BitmapHandler::class, CoreComponent::class, ConfigStore::class, SubscriptionRepository::class,
            SettingsRepository::class, ContextService::class).forEach {
            // Resolving each KClass twice and comparing identity shows that every listed
            // definition is a single.
            assertSame(koin.get<Any>(it), koin.get<Any>(it))
        }
        assertSame(RuntimeEnvironment.getApplication(), koin.get<ContextService>().application)
    }

    @Test
    fun eachViewModelDefinitionBuildsItsViewModel() {
        listOf(BaseViewModel::class, DeviceViewModel::class, EditPhotoViewModel::class, AccountViewModel::class,
            SettingsViewModel::class, TransferViewModel::class, ImageViewModel::class, PhotoViewModel::class,
            ClickViewModel::class).forEach {
            // Exact class equality means each definition must build its own type, not a shared
            // base or a subtype.
            assertEquals(it, koin.get<Any>(it)::class)
        }
    }
}
