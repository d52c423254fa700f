/*
 * Verifies application start-up under Robolectric: the Application instance is published, a Timber
 * debug tree is planted, Koin holds every key the four modules define, and a remote-config fetch
 * picks up a value from a JSON template. The template path is set once before the class runs so
 * that start-up reads it. Each teardown stops Koin and refetches without the template, so later
 * tests see values without the probe key.
 */
package app.di

import app.remoteconfig.RemoteConfigRepository
import ixvelio.app.remove.IxveLioApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

/** The Application starts the app (its remote-config fetch reads this template). */
@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun template() {
            // The probe key exists only in this file, so reading "fetched" back proves that
            // start-up fetched from this template.
            val file = File.createTempFile("di-template", ".json").apply { writeText("""{"di_start_probe": "fetched"}""") }
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, file.path)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
        runBlocking { RemoteConfigRepository.fetch() }
    }

    @Test
    fun startSetsInstancePlantsTimberStartsKoinWithTheFourModulesAndFetchesRemoteConfig() {
        assertSame(RuntimeEnvironment.getApplication(), IxveLioApplication.instance)
        assertTrue(Timber.forest().any { it is Timber.DebugTree })
        val registered = GlobalContext.get().instanceRegistry.instances.keys
        listOf(CoreModule.module, CacheModule.module, NetworkModule.module, ViewModelModule.module)
            .forEach { module -> assertTrue(registered.containsAll(koinApplication { modules(module) }.koin.instanceRegistry.instances.keys)) }
        // The fetch completes asynchronously, so the test polls every 20 ms for up to 5 seconds
        // before the final assertion.
        val deadline = System.currentTimeMillis() + 5000
        while (FirebaseRemoteConfig.getInstance().getString("di_start_probe") != "fetched" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals("fetched", FirebaseRemoteConfig.getInstance().getString("di_start_probe"))
    }
}
