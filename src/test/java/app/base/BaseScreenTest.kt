/*
 * Robolectric tests that run real screens, plus a probe activity, through behaviour inherited from
 * BaseActivity: dialogs driven by remote config, view model errors and loading state, the free
 * download limit, the saved-image popup and the picker round trip. Remote config is fed from a
 * temporary JSON file whose path goes into a system property and is activated before the screen
 * starts. Shared static flags are reset before each test, and config and Koin are cleared after
 * it. Screens are driven by clicking real views and pumping the main looper, then checking dialogs
 * that are actually showing and the intents that were started.
 */
package app.base

import android.app.Activity
import android.content.*
import android.database.Cursor
import android.os.ParcelFileDescriptor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.SharePrompt
import app.playback.SavedFile
import app.remoteconfig.BitmapHandler
import app.ui.click.*
import app.ui.state.LoadingState
import app.ui.state.ViewEvent
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.FirebaseRemoteConfig
import java.io.File

/** The jobs BaseActivity gives every screen, through real screens. */
@RunWith(RobolectricTestRunner::class)
class BaseScreenTest {
    /** Records the open hooks the real screens leave empty. */
    class ProbeActivity : BaseActivity() {
        /**
         * Records hook calls in order: onReady and reward declines are stored as marker strings,
         * and UI events are stored as received.
         */
        val seen = mutableListOf<Any>()
        override fun onReady() { seen += "ready" }
        override fun onUiEvent(event: ViewEvent) { seen += event }
        override fun onRewardDeclined() { seen += "declined" }
    }

    /**
     * Marker event handed to handleApiError; the error tests expect it to reach onUiEvent when the
     * primary button is pressed.
     */
    object Again : ViewEvent

    /** The MediaStore provider, which Robolectric lacks. */
    class FakeMedia : ContentProvider() {
        override fun onCreate() = true
        /**
         * Each insert returns a fresh row uri ending in the current nanosecond count, and openFile
         * maps that last segment to a file in the cache directory, so the bytes of a saved image
         * land on disk.
         */
        override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, "${System.nanoTime()}")
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(
            File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.parseMode(mode))
        /**
         * Updates and deletes report one affected row, and queries return no cursor.
         */
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 1
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 1
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
    }

    /**
     * Both flags are static, so a share prompt or update dialog from an earlier test would
     * otherwise carry over into this one.
     */
    @Before
    fun setUp() {
        SharePrompt.shown = false
        AdsService.isShowingUpdateDialog = false
    }

    /**
     * Clearing the template property and fetching again resets the config the next test sees;
     * stopKoin tears down the global Koin context.
     */
    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        stopKoin()
    }

    /**
     * Writes the JSON to a temp file, points the template property at it and activates it
     * immediately, so screens started afterwards read these values.
     */
    private fun remote(json: String) {
        val file = File.createTempFile("remote", ".json").apply { writeText(json) }
        System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /**
     * Idles the main looper up to 100 times, sleeping 20 ms between passes, and returns once until
     * holds. The default condition returns after one pass, and the worst case sleeps about 2
     * seconds.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /**
     * setup creates, starts and resumes the activity; the extra idle then runs work that was
     * posted during startup.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /**
     * Only fragments whose dialog is currently showing count, so dismissed fragments still held by
     * the manager are ignored.
     */
    private inline fun <reified D : DialogFragment> Activity.dialogs() =
        (this as BaseActivity).supportFragmentManager.fragments.filterIsInstance<D>().filter { it.dialog?.isShowing == true }

    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id)

    private fun click(view: View) { view.performClick(); idle() }

    /**
     * Writes a 40 by 30 PNG to a temp file; the popup test later reads that size back.
     */
    private fun image(): Uri {
        val file = File.createTempFile("saved", ".png")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun forceUpdateCannotBeCancelledAndOpensTheUrl() {
        remote("""{"VERSION_CONFIG": {"isForceUpdate": true, "url": "https://example.com/update"}}""")
        val screen = start(EnhanceImageActivity::class.java)
        val dialog = screen.dialogs<MessageDialogFragment>().single()
        assertFalse(dialog.isCancelable)
        assertEquals(screen.getString(R.string.popup_force_update_title), dialog.text(R.id.tvMessageTitle).text.toString())
        assertEquals(View.GONE, dialog.text(R.id.btnMessageSecondary).visibility)
        click(dialog.text(R.id.btnMessagePrimary))
        assertEquals(Uri.parse("https://example.com/update"), shadowOf(screen).nextStartedActivity.data)
        assertTrue(dialog.dialog!!.isShowing && AdsService.isShowingUpdateDialog)
    }

    @Test
    fun updateAvailableOnHomeAndLaterLowersTheFlag() {
        remote("""{"VERSION_CONFIG": {"isNewUpdate": true}, "CONFIG": {"latestAppVersion": "9.9.9"}}""")
        val home = start(HomeActivity::class.java)
        val dialog = home.dialogs<MessageDialogFragment>().single()
        assertTrue(dialog.text(R.id.tvMessageBody).text.toString().contains("9.9.9"))
        assertTrue(AdsService.isShowingUpdateDialog)
        click(dialog.text(R.id.btnMessageSecondary))
        assertTrue(home.dialogs<MessageDialogFragment>().isEmpty())
        assertFalse(AdsService.isShowingUpdateDialog)
    }

    @Test
    fun withoutUpdateOnReadyRunsAfter200ms() {
        // Right after setup onReady has not run yet; advancing the looper clock by 250 ms passes
        // the 200 ms delay, so it has run by then.
        val probe = Robolectric.buildActivity(ProbeActivity::class.java).setup().get()
        assertFalse("ready" in probe.seen)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250))
        assertTrue("ready" in probe.seen)
    }

    /**
     * Starts a probe, reports the given code with the Again event, and waits through several
     * looper passes until an error dialog shows.
     */
    private fun error(code: Int): Pair<ProbeActivity, MessageDialogFragment> {
        val probe = start(ProbeActivity::class.java)
        runBlocking { probe.getViewModel().handleApiError(code, Again) }
        idle { probe.dialogs<MessageDialogFragment>().isNotEmpty() }
        return probe to probe.dialogs<MessageDialogFragment>().single()
    }

    @Test
    fun networkAndApiErrorsOfferRetryAndOk() {
        // 1600 maps to the no-connection title and 400 to the unknown-error title. Both dialogs
        // offer OK as the secondary button, and the primary button re-sends Again and dismisses
        // the dialog.
        for ((code, title) in listOf(1600 to R.string.popup_error_no_connection_title, 400 to R.string.popup_error_unknown_title)) {
            val (probe, dialog) = error(code)
            assertEquals(probe.getString(title), dialog.text(R.id.tvMessageTitle).text.toString())
            assertEquals(probe.getString(R.string.common_ok), dialog.text(R.id.btnMessageSecondary).text.toString())
            click(dialog.text(R.id.btnMessagePrimary))
            assertTrue(Again in probe.seen && probe.dialogs<MessageDialogFragment>().isEmpty())
        }
    }

    @Test
    fun serverOutageOffersOnlyOkWhichFinishes() {
        // 503 gives the timeout title with only a primary button, and pressing it finishes the
        // screen.
        val (probe, dialog) = error(503)
        assertEquals(probe.getString(R.string.popup_error_timeout_title), dialog.text(R.id.tvMessageTitle).text.toString())
        assertEquals(View.GONE, dialog.text(R.id.btnMessageSecondary).visibility)
        click(dialog.text(R.id.btnMessagePrimary))
        assertTrue(probe.isFinishing)
    }

    @Test
    fun confirmDialogCancelRunsBeforeDismissAndOkAfter() {
        // Cancel runs while the dialog is still attached, since its callback still finds it
        // showing. Confirm runs after dismissal, so its callback finds none. An empty title hides
        // the title view.
        val screen = start(EnhanceImageActivity::class.java)
        var cancelSawOpen = false
        screen.showConfirmDialog("", "Delete?", "No", "Yes", onConfirm = {}, onCancel = {
            cancelSawOpen = screen.dialogs<ConfirmDialogFragment>().isNotEmpty()
        })
        idle()
        var b = screen.dialogs<ConfirmDialogFragment>().single().getBinding()
        assertEquals(View.GONE, b.tvTitle.visibility)
        assertEquals("Delete? No", "${b.tvContent.text} ${b.tvCancel.text}")
        click(b.vCancel)
        assertTrue(cancelSawOpen && screen.dialogs<ConfirmDialogFragment>().isEmpty())

        // Starts as true, so the later assertion only passes if the confirm callback really ran
        // and saw no dialog.
        var confirmSawOpen = true
        screen.showConfirmDialog("Title", "Sure?", okText = "Yes", onConfirm = {
            confirmSawOpen = screen.dialogs<ConfirmDialogFragment>().isNotEmpty()
        })
        idle()
        b = screen.dialogs<ConfirmDialogFragment>().single().getBinding()
        assertEquals("Title", b.tvTitle.text.toString())
        click(b.vConfirm)
        assertFalse(confirmSawOpen)
    }

    @Test
    fun loadingStateDrivesTheProgressDialog() {
        val screen = start(EnhanceImageActivity::class.java)
        // The view model's flow is cast to mutable so the test can push states into it directly.
        val state = screen.getViewModel().loadingState as MutableStateFlow<LoadingState>
        state.value = LoadingState.Showing(R.string.popup_loading_open_image)
        idle()
        val progress = screen.dialogs<ProgressDialogFragment>().single()
        assertEquals(screen.getString(R.string.popup_loading_open_image), progress.binding!!.tvTitle.text.toString())
        // A second Showing state retitles the same progress dialog instead of opening another one.
        state.value = LoadingState.Showing(R.string.common_retry)
        idle()
        assertSame(progress, screen.dialogs<ProgressDialogFragment>().single())
        assertEquals(screen.getString(R.string.common_retry), progress.binding!!.tvTitle.text.toString())
        screen.showTitledDialog("Saving")
        idle()
        assertEquals(1, screen.dialogs<TitledDialogFragment>().size)
        // Hidden closes both the progress dialog and the titled dialog.
        state.value = LoadingState.Hidden
        idle()
        assertTrue(screen.dialogs<ProgressDialogFragment>().isEmpty() && screen.dialogs<TitledDialogFragment>().isEmpty())

        screen.showInfoDialog(); idle()
        screen.showSecondaryInfoDialog(); idle()
        // Showing the info dialog and then the secondary one leaves exactly one showing popup, and
        // it is in mode 2.
        assertEquals(listOf(2), screen.dialogs<PopupDialogFragment>().map { it.mode })
        screen.dismissAllDialogs(); idle()
        assertTrue(screen.dialogs<PopupDialogFragment>().isEmpty())
    }

    @Test
    fun freeLimitFollowsSavedCountRemoteMaximumAndSampleImages() {
        // With a remote maximum of 3, one gallery save turns a count of 1 into 2, which is under
        // the limit. Setting the count to 3 reaches the limit. A screen opened with the
        // sample-image extra is not limited even then.
        remote("""{"CONFIG": {"maxFreeDownloadCount": 3}}""")
        val screen = start(ProbeActivity::class.java)
        val prefs = screen.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        prefs.edit().putInt("SAVED_IMAGE_COUNT", 1).commit()
        // Registers the fake provider under the media authority so saveToGallery can insert a row
        // and write to it.
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        assertNotNull(BitmapHandler(screen).saveToGallery(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "test"))
        assertEquals(2, prefs.getInt("SAVED_IMAGE_COUNT", 0))
        assertFalse(screen.isFreeLimitReached())
        prefs.edit().putInt("SAVED_IMAGE_COUNT", 3).commit()
        assertTrue(screen.isFreeLimitReached())
        val sample = start(EnhanceImageActivity::class.java, Intent().putExtra("ARG_IS_SAMPLE_IMAGE", true))
        assertFalse(sample.isFreeLimitReached())

        // Watching the reward leaves the limit reached and does not call onRewardDeclined;
        // declining does call it.
        screen.showRewardAdPrompt(); idle()
        click(screen.dialogs<RewardAdDialogFragment>().single().requireView().findViewById(R.id.btnRewardWatch))
        assertTrue(screen.isFreeLimitReached() && "declined" !in screen.seen)
        screen.showRewardAdPrompt(); idle()
        click(screen.dialogs<RewardAdDialogFragment>().single().requireView().findViewById(R.id.btnRewardDecline))
        assertTrue("declined" in screen.seen)
    }

    /**
     * Shows the saved-image popup for two fresh 40 by 30 images and returns the newest showing
     * tool dialog, since earlier popups may still be open.
     */
    private fun popup(screen: BaseActivity): ToolDialogFragment {
        screen.showSavedImagePopup(SavedFile(image(), image()), "s1", "i1")
        idle()
        return screen.dialogs<ToolDialogFragment>().last()
    }

    private fun ToolDialogFragment.button(id: Int) = requireView().findViewById<Button>(id)

    @Test
    fun savedImagePopupOffersTheScreensToolAndOpensIt() {
        // From the enhance screen the offered tool is ENHANCE, with its label and the 40 by 30
        // size read from the file.
        val screen = start(EnhanceImageActivity::class.java)
        val tool = popup(screen)
        assertEquals(ToolDialogFragment.Tool.ENHANCE, tool.tool)
        assertEquals(screen.getString(R.string.tool_enhance), tool.button(R.id.btnTool).text.toString())
        assertEquals(Pair(40, 30), tool.imageSize)
        click(tool.button(R.id.btnTool))
        // The tool launch can be posted, so the test waits until a started activity is recorded.
        idle { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(EnhanceImageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // Share opens a chooser. New image starts an activity with FEATURE set to ENHANCE and
        // finishes the screen.
        click(tool.button(R.id.btnShareImage))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
        click(tool.button(R.id.btnNewImage))
        assertEquals("ENHANCE", shadowOf(screen).nextStartedActivity.getStringExtra("FEATURE"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closePromptsSharingOnceUnlessSubmittedAndGoHomeCloses() {
        // Closing the popup offers sharing only while the prompt has not been shown and sharing
        // has not been submitted. After the first dismissal the next close shows nothing. Once
        // Share app stores submitted_sharing, the prompt does not return even with the flag reset.
        val screen = start(EnhanceImageActivity::class.java)
        // Closes a fresh popup, expects a share dialog exactly when thenClick is given, then
        // clicks that button in it.
        fun close(thenClick: Int?) {
            click(popup(screen).button(R.id.btnToolClose))
            val share = screen.dialogs<ShareDialogFragment>()
            assertEquals(if (thenClick == null) 0 else 1, share.size)
            thenClick?.let { click(share.single().requireView().findViewById(it)) }
        }
        close(R.id.btnShareClose)
        close(null)
        SharePrompt.shown = false
        close(R.id.btnShareApp)
        assertTrue(screen.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getBoolean("submitted_sharing", false))
        SharePrompt.shown = false
        close(null)
        click(popup(screen).button(R.id.btnGoHome))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun pickerStoresTheImageAndOpensTheFeatureScreen() {
        // The picker asks the system for content as soon as it starts. Returning a PNG uri writes
        // the working image file, opens the enhance screen, and finishes the picker with
        // RESULT_OK.
        val screen = start(EnhanceImageActivity::class.java)
        screen.launchEnhancePicker()
        // The intent the screen started is replayed into a real picker activity.
        val picker = start(ImagePickerActivity::class.java, shadowOf(screen).nextStartedActivity)
        val system = shadowOf(picker).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, system.action)
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, Intent().setData(image()))
        idle()
        assertTrue(File(BitmapHandler(picker).getImagePath()).length() > 0)
        assertEquals(EnhanceImageActivity::class.java.name, shadowOf(picker).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertTrue(picker.isFinishing)
    }

    @Test
    fun closeResultFromThePickerClosesTheCallingScreen() {
        val screen = start(EnhanceImageActivity::class.java)
        click(popup(screen).button(R.id.btnTool))
        // nextStartedActivity also removes the activity it returns, so this wait consumes the tool
        // launch and the next read gets the picker request.
        idle { shadowOf(screen).nextStartedActivity != null }
        screen.launchRemovePicker()
        val request = shadowOf(screen).nextStartedActivity
        // A result carrying extra_close set to true makes the calling screen finish.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("extra_close", true))
        idle()
        assertTrue(screen.isFinishing)
    }
}
