package app.di

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/** The four modules load together with no key registered twice. */
@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class ModulesLoadTest {
    private val modules = listOf(CoreModule.module, CacheModule.module, NetworkModule.module, ViewModelModule.module)

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theFourModulesLoadTogetherWithNoKeyClash() {
        // Loading fails on any key registered twice, and the four modules' own keys add up to the total.
        val app = koinApplication {
            // With override off, a duplicate key throws during loading.
            allowOverride(false)
            modules(modules)
        }
        // When a definition is added or removed, both 34s must change together.
        assertEquals(34, app.koin.instanceRegistry.size())
        assertEquals(34, modules.sumOf { module -> koinApplication { modules(module) }.koin.instanceRegistry.size() })
        app.close()
    }
}
