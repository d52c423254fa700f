/*
 * Runs the splash, home, settings and premium plan activities under Robolectric and checks what
 * they start, show, store and log. Activities are built through Robolectric and the main looper is
 * drained after each step, so posted work is done before assertions; a click returns the next
 * intent the activity started. Remote config is switched by writing a JSON template to a temporary
 * file named by a system property and fetching it. Analytics events are compared from a count
 * taken before the action, because the logged list still holds events from earlier steps. After
 * each test the template is cleared and fetched, test purchases are removed and Koin is stopped.
 */
package ixvelio.app.remove.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.license.LicenseManager
import app.settings.SettingsViewModel
import billing.BillingClient
import com.android.billingclient.api.SkuDetails
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import ixvelio.app.remove.util.AliveMonitorService
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchase.PlanItem
import remoteconfig.FirebaseRemoteConfig
import java.io.File
import java.time.Duration

/** Splash, home, settings and premium plans, through the real screens. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preference file in which the app keeps first_launch and enable_watermark.
     */
    private val prefs get() = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        BillingClient.clearPurchasesForTest()
        stopKoin()
    }

    private fun remote(json: String) {
        val file = File.createTempFile("remote", ".json").apply { writeText(json); deleteOnExit() }
        System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup runs the activity through create, start and resume; idling afterwards lets work it
     * posted run before the activity is returned.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Clicks the view and returns the screen it started, if any. */
    private fun Activity.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        idle()
        // nextStartedActivity removes the intent it returns, so each click sees only what it
        // started itself, or null.
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Events logged from index count on, for counts taken just before an action.
     */
    private fun eventsSince(count: Int) = FirebaseAnalytics.getLoggedEvents().drop(count)

    @Test
    fun splashOpensHomeAfter800msAndNotesTheFirstLaunch() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Creating the splash starts AliveMonitorService at once.
        assertEquals(AliveMonitorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // 799 ms is one short of the 800 ms delay: home is not started yet and first_launch still
        // reads true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799))
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(prefs.getBoolean("first_launch", true))
        // One more millisecond reaches 800: home starts, the splash finishes and first_launch is
        // stored as false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertFalse(prefs.getBoolean("first_launch", true))

        // A later launch does not start the service again.
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun secondLauncherStartClosesTheExtraSplash() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher)
        // A launcher intent into an activity that is not the task root models a second start from
        // the launcher; the extra splash must be finishing right after create.
        shadowOf(controller.get()).setIsTaskRoot(false)
        assertTrue(controller.create().get().isFinishing)
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        val home = start(HomeActivity::class.java)
        // btnRemove starts no screen; it selects the tab at position 1 and shows panelRemove.
        assertNull(home.click(R.id.btnRemove))
        assertEquals(1, home.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.panelRemove).visibility)

        // Both buttons open the picker, and its FEATURE extra tells it which feature was chosen.
        for ((button, feature) in listOf(R.id.btnAddPhoto to "REMOVAL", R.id.btnEnhance to "ENHANCE")) {
            val picker = home.click(button)!!
            assertEquals(ImagePickerActivity::class.java.name, picker.component!!.className)
            assertEquals(feature, picker.getStringExtra("FEATURE"))
        }
        val plans = home.click(R.id.ibPro)!!
        assertEquals(PremiumPlanActivity::class.java.name, plans.component!!.className)
        assertEquals("home_pro_icon", plans.getStringExtra("source"))
        assertEquals(SettingActivity::class.java.name, home.click(R.id.ibSettings)!!.component!!.className)
    }

    @Test
    fun settingsRowsVersionAndBack() {
        val before = FirebaseAnalytics.getLoggedEvents().size
        val settings = start(SettingActivity::class.java)
        assertTrue(settings.settingsLazy.value is SettingsViewModel)
        assertEquals("Version 3.2.1", settings.findViewById<TextView>(R.id.tvAppVersion).text.toString())
        // Without a purchase the unlock-pro banner is shown.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.bannerUnlockPro).visibility)

        // Rate opens the market page for the package id, share goes through a chooser, terms and
        // FAQ open their URL strings, and feedback uses SENDTO.
        assertTrue(settings.click(R.id.layoutRate)!!.data.toString().startsWith("market://details?id=ixvelio.app.remove"))
        assertEquals(Intent.ACTION_CHOOSER, settings.click(R.id.layoutShare)!!.action)
        assertEquals(settings.getString(R.string.terms_and_policy_url), settings.click(R.id.layoutToS)!!.dataString)
        assertEquals(settings.getString(R.string.faq_url), settings.click(R.id.layoutFaq)!!.dataString)
        assertEquals(Intent.ACTION_SENDTO, settings.click(R.id.layoutFeedback)!!.action)
        assertEquals(PremiumPlanActivity::class.java.name, settings.click(R.id.bannerUnlockPro)!!.component!!.className)

        settings.click(R.id.ibBack)
        assertTrue(settings.isFinishing)
        // Only the launch and the back click log SETTING events; the row clicks log none of them.
        assertEquals(listOf("SETTING_LAUNCH", "SETTING_CLICK_BACK"), eventsSince(before).map { it.name }.filter { it.startsWith("SETTING") })
    }

    @Test
    fun watermarkRowFollowsConfigAndProStatus() {
        fun row(s: Activity) = s.findViewById<View>(R.id.layoutWatermark).visibility
        fun divider(s: Activity) = s.findViewById<View>(R.id.dividerWaterMark).visibility
        // With no remote value, both the watermark row and its divider are gone.
        start(SettingActivity::class.java).let { assertEquals(View.GONE, row(it)); assertEquals(View.GONE, divider(it)) }

        // enableWaterMark in CONFIG shows both for an unpaid user; a new screen is started for
        // each case so it reads the current config and purchase state.
        remote("""{"CONFIG": {"enableWaterMark": true}}""")
        start(SettingActivity::class.java).let { assertEquals(View.VISIBLE, row(it)); assertEquals(View.VISIBLE, divider(it)) }

        // After a purchase the row and the unlock banner are hidden, although the watermark is
        // still enabled.
        BillingClient.setPurchasedForTest("pro_monthly")
        start(SettingActivity::class.java).let {
            assertEquals(View.GONE, row(it))
            assertEquals(View.GONE, it.findViewById<View>(R.id.bannerUnlockPro).visibility)
        }
    }

    @Test
    fun watermarkSwitchStartsOnAndStoresEachChange() {
        val first = start(SettingActivity::class.java)
        val switch = first.findViewById<SwitchMaterial>(R.id.switchWatermark)
        // With nothing stored, the switch starts checked.
        assertTrue(switch.isChecked)
        // Clicking the whole row flips the switch and stores false at once; a new screen then
        // reads it back unchecked.
        first.click(R.id.layoutWatermark)
        assertFalse(switch.isChecked)
        assertFalse(prefs.getBoolean("enable_watermark", true))
        assertFalse(start(SettingActivity::class.java).findViewById<SwitchMaterial>(R.id.switchWatermark).isChecked)
    }

    @Test
    fun premiumWithNoPlanDoesNothing() {
        val before = FirebaseAnalytics.getLoggedEvents().size
        val plans = start(PremiumPlanActivity::class.java, PremiumPlanActivity.createIntent(app, "test"))
        // With no PREMIUM_PLANS value there is no plan to select, so subscribing logs nothing
        // beyond the launch event.
        assertNull(plans.adapter.selectedPlan)
        plans.click(R.id.btnSubscribe)
        assertEquals(listOf("PREMIUM_PLAN_LAUNCH"), eventsSince(before).map { it.name }.filter { it.startsWith("PREMIUM") })
        assertEquals(plans.getString(R.string.terms_and_policy_url), plans.click(R.id.tvTerms)!!.dataString)
    }

    @Test
    fun purchaseFailsUnpaidAndIsRecorded() {
        // A single plan in the template is selected without any click.
        remote("""{"PREMIUM_PLANS": [{"productId": "pro_monthly", "title": "Monthly"}]}""")
        val plans = start(PremiumPlanActivity::class.java, PremiumPlanActivity.createIntent(app, "test"))
        assertEquals("pro_monthly", plans.adapter.selectedPlan!!.productId)
        val before = FirebaseAnalytics.getLoggedEvents().size
        plans.click(R.id.btnSubscribe)
        val failed = eventsSince(before).single { it.name == "PREMIUM_PLAN_PURCHASED_FAILED" }
        // The failure event carries the product id and the response code 3 as strings, and premium
        // stays off.
        assertEquals("pro_monthly", failed.params.getString("product_id"))
        assertEquals("3", failed.params.getString("response_code"))
        assertFalse(LicenseManager.isPremiumEnabled())
    }

    @Test
    fun legacySkuPlanFailsUnpaidToo() {
        val plans = start(PremiumPlanActivity::class.java, PremiumPlanActivity.createIntent(app, "test"))
        // A PlanItem built from SkuDetails, with null as its second argument, must fail the same
        // way.
        plans.adapter.selectedPlan = PlanItem("legacy_sku", null, SkuDetails("legacy_sku"))
        val before = FirebaseAnalytics.getLoggedEvents().size
        plans.click(R.id.btnSubscribe)
        val names = eventsSince(before).map { it.name }
        // The click logs exactly these three events in this order, and the last one carries the
        // product id.
        assertEquals(listOf("PREMIUM_PLAN_CLICK_SUBSCRIBE", "PREMIUM_PLAN_PURCHASING", "PREMIUM_PLAN_PURCHASED_FAILED"), names)
        assertEquals("legacy_sku", eventsSince(before).last().params.getString("product_id"))
        assertFalse(LicenseManager.isPremiumEnabled())
    }
}
