/*
 * Checks analytics, billing and ad behaviour while billing is unavailable and no ad is loaded. A
 * settings screen logs its launch and back events. A subscribe click fails with
 * BILLING_UNAVAILABLE and leaves every premium check false until a test purchase is set. Each ad
 * call on save runs the path that goes on without an ad. Teardown clears the remote-config
 * template and refetches, clears test purchases and stops Koin.
 */
package app.license

import android.app.Activity
import app.billing.hasUnlimitedAccess
import app.premium.ProStatus
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.SubscriptionRepository
import billing.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import remoteconfig.FirebaseRemoteConfig
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PremiumAndAdsTest {

    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
        runBlocking { RemoteConfigRepository.fetch() }
        BillingClient.clearPurchasesForTest()
        GlobalContext.stopKoin()
    }

    /**
     * Events are kept for the whole run, so each test drops those logged before it started.
     */
    private fun eventsSince(start: Int) = FirebaseAnalytics.getLoggedEvents().drop(start)

    @Test
    fun screenEventsAreRecorded() {
        val start = FirebaseAnalytics.getLoggedEvents().size
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.onBackPressed()
        // Filtered to SETTING_ events so that events logged during setup don't matter, and order
        // counts: launch first, then back.
        assertEquals(listOf("SETTING_LAUNCH", "SETTING_CLICK_BACK"),
            eventsSince(start).map { it.name }.filter { it.startsWith("SETTING_") })
    }

    @Test
    fun purchaseFailsAndUserStaysUnpaid() {
        val template = File.createTempFile("template", ".json").apply { deleteOnExit() }
        // PREMIUM_PLANS holds a JSON string, hence the escaped quotes; it offers one plan,
        // premium_yearly, which the subscribe button then tries to buy.
        template.writeText("""{"PREMIUM_PLANS":"[{\"productId\":\"premium_yearly\"}]"}""")
        System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, template.path)
        runBlocking { RemoteConfigRepository.fetch() }
        val start = FirebaseAnalytics.getLoggedEvents().size
        val activity = Robolectric.buildActivity(PremiumPlanActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.btnSubscribe).performClick()

        // single() also fails if more than one failure event was logged.
        val failed = eventsSince(start).single { it.name == "PREMIUM_PLAN_PURCHASED_FAILED" }
        assertEquals("premium_yearly", failed.params.getString("product_id"))
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE.toString(), failed.params.getString("response_code"))
        val subscriptions = GlobalContext.get().get<SubscriptionRepository>()
        // Three separate premium checks must all agree that the user is unpaid.
        assertFalse(LicenseManager.isPremiumEnabled() || hasUnlimitedAccess() || subscriptions.isPro.value)
        assertEquals(false, ProStatus.isPro(null, null, 1, null))

        // Setting a test purchase must turn all three checks true at once, with no restart or
        // refetch.
        BillingClient.setPurchasedForTest("premium_yearly")
        assertTrue(LicenseManager.isPremiumEnabled() && hasUnlimitedAccess() && subscriptions.isPro.value)
        assertEquals(true, ProStatus.isPro(null, null, 1, null))
    }

    @Test
    fun savePathGoesOnWithoutAds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ran = mutableListOf<String>()
        // With a null activity and no callback, the call must simply return without throwing.
        AdsService.showAd(AdsService.AdsPosition.ON_SAVE, null)
        AdsService.showAd(activity, AdsService.AdsPosition.ON_SAVE) { ran.add("saved") }
        AdsService.showAdWithCallback(activity, AdsService.AdsPosition.ON_SAVE) { ran.add("progress") }
        AdsService.showAdWithFallback(activity, AdsService.AdsPosition.ON_SAVE,
            { ran.add("rewarded") }, { ran.add("not watched") }, { ran.add("fallback") })
        AdsService.showRewardAd(activity, AdsService.AdsPosition.MAX_FREE_REWARD_ADS,
            { ran.add("earned") }, { ran.add("closed") }, { ran.add("error") }, false)
        // Only the callbacks that carry on without an ad run: the save and progress continuations,
        // the fallback rather than the rewarded or not-watched branch, and the reward ad's error
        // callback.
        assertEquals(listOf("saved", "progress", "fallback", "error"), ran)
        // No ad may be left showing or loaded after these calls.
        assertFalse(AdsService.isAdShowing() || AdsService.isRewardAdLoaded())
    }
}
