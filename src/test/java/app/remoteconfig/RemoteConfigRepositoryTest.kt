/*
 * Drives RemoteConfigRepository through FirebaseRemoteConfig, which takes its template from a JSON
 * file named by a system property. fetchTemplate writes the given text to a temporary file and
 * points the property at it, or clears the property for null, then runs the repository's fetch;
 * fetchValues builds that JSON as a flat map of keys to strings with Gson. Values that are
 * themselves JSON go in as strings for the repository to parse, so each getter is checked with
 * good, broken and missing input. After each test the property is cleared and fetched again, test
 * purchases are removed and Koin stopped.
 */
package app.remoteconfig

import billing.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import ixvelio.app.remove.data.AvailableTiersConfig
import ixvelio.app.remove.data.RemoveObjectConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import remoteconfig.FirebaseRemoteConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryTest {

    private fun fetchTemplate(text: String?) {
        if (text == null) {
            System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
        } else {
            // deleteOnExit removes the file only when the JVM ends, so each fetch writes its own
            // file.
            val file = File.createTempFile("template", ".json").apply { deleteOnExit() }
            file.writeText(text)
            System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, file.path)
        }
        // runBlocking waits for the suspending fetch, so getters called next see the new values.
        runBlocking { RemoteConfigRepository.fetch() }
    }

    private fun fetchValues(vararg values: Pair<String, String>) = fetchTemplate(Gson().toJson(mapOf(*values)))

    @After
    fun tearDown() {
        fetchTemplate(null)
        BillingClient.clearPurchasesForTest()
        GlobalContext.stopKoin()
    }

    @Test
    fun fetchActivatesTemplateAndSetsUserProperties() {
        fetchValues(
            "VERSION_CONFIG" to """{"isNewUpdate":true,"title":"New version","url":"https://example.org/app"}""",
            "REMOVE_OBJECT_CONFIG" to """{"saveImageLocalEnable":true,"standardDimension":1600}""",
            "VERSION_ENABLE_ADMOB" to "3.2.1",
            "NATIVE_ADS" to """{"enable":true}"""
        )
        val version = RemoteConfigRepository.getVersionConfig()!!
        assertEquals(true, version.isNewUpdate)
        // isForceUpdate is absent from the JSON, so it stays null rather than false.
        assertNull(version.isForceUpdate)
        assertEquals("New version", version.title)
        assertEquals("https://example.org/app", version.url)
        assertTrue(RemoteConfigRepository.getRemoveObjectConfig().saveImageLocalEnable)
        assertEquals(1600, RemoteConfigRepository.getStandardDimension())
        val properties = FirebaseAnalytics.getUserProperties()
        // Fetching also sets analytics user properties as strings: ads are on because
        // VERSION_ENABLE_ADMOB is 3.2.1, native ads follow NATIVE_ADS, and app-open ads are false
        // with no entry for them in the template.
        assertEquals("true", properties["ads_enabled"])
        assertEquals("true", properties["native_ads_enabled"])
        assertEquals("false", properties["app_open_ads_enabled"])
    }

    @Test
    fun malformedJsonGivesDefaultOrNull() {
        fetchValues(
            "VERSION_CONFIG" to "{not json",
            "REMOVE_OBJECT_CONFIG" to "[1,",
            "AVAILABLE_TIERS" to "oops",
            "PREMIUM_PLANS" to "{"
        )
        // Each broken value falls back: version config and premium plans to null, the
        // remove-object and tiers configs to their defaults, and the standard dimension to 1200.
        assertNull(RemoteConfigRepository.getVersionConfig())
        assertEquals(RemoveObjectConfig.default, RemoteConfigRepository.getRemoveObjectConfig())
        assertEquals(AvailableTiersConfig.defaultConfig, RemoteConfigRepository.getAvailableTiersConfig())
        assertNull(RemoteConfigRepository.getPremiumPlans())
        assertEquals(1200, RemoteConfigRepository.getStandardDimension())
        // A template that is not JSON fails the fetch; the failure is swallowed and the values stay.
        fetchTemplate("{broken")
        // AVAILABLE_TIERS still reads oops from the earlier fetch, so the failed fetch changed
        // nothing.
        assertEquals("oops", FirebaseRemoteConfig.getInstance().getString("AVAILABLE_TIERS"))
    }

    @Test
    fun adsGateOpensAtVersion321ForUnpaidUsers() {
        fetchTemplate(null)
        // With no template there is no VERSION_ENABLE_ADMOB value, and ads stay off.
        assertFalse(RemoteConfigRepository.isAdsEnabled())
        val interstitial = "INTERSTITIAL_ADS" to """{"enable":true,"afterRemoveTimes":2}"""
        // 3.2.0 falls short of the gate, so ads stay off and getInterstitialAdsConfig gives null
        // even though the interstitial config itself is enabled.
        fetchValues("VERSION_ENABLE_ADMOB" to "3.2.0", interstitial)
        assertFalse(RemoteConfigRepository.isAdsEnabled())
        assertNull(RemoteConfigRepository.getInterstitialAdsConfig())
        fetchValues("VERSION_ENABLE_ADMOB" to "3.2.1", interstitial)
        assertTrue(RemoteConfigRepository.isAdsEnabled())
        assertEquals(2, RemoteConfigRepository.getInterstitialAdsConfig()!!.afterRemoveTimes)
        // 3.10 also opens the gate, so versions are compared part by part as numbers (10 above 2),
        // not as text, where 3.10 would sort before 3.2.1.
        fetchValues("VERSION_ENABLE_ADMOB" to "3.10", interstitial)
        assertTrue(RemoteConfigRepository.isAdsEnabled())
        // A recorded purchase turns ads off whatever the version.
        BillingClient.setPurchasedForTest("premium_yearly")
        assertFalse(RemoteConfigRepository.isAdsEnabled())
    }
}
