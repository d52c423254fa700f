/*
 * Drives the photo editor end to end under Robolectric with native graphics. Each test writes a
 * synthetic image as the working image, launches the editor activity, then clicks buttons,
 * dispatches touches and waits on view-model state while the backend server answers scan, erase
 * and save requests. Remote config is switched per test through a JSON template file. Analytics
 * events are read back from FirebaseAnalytics' logged events, counted from a mark taken in setUp.
 * Teardown resets remote config, test purchases and Koin, so each test starts from a new graph.
 */
package app.editor

import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.*
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import app.remoteconfig.BitmapHandler
import app.state.ScreenState
import app.ui.click.*
import billing.BillingClient
import com.google.firebase.analytics.FirebaseAnalytics
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditToolsView
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import kotlinx.coroutines.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import remoteconfig.FirebaseRemoteConfig
import java.io.File

/** The editor's jobs on the real screen and view model, against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class EditPhotoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: EditPhotoActivity
    /**
     * These are getters, so each read goes through the current screen; open() replaces screen, and
     * later reads follow the new activity.
     */
    private val vm get() = screen.viewModel()
    private val drawing get() = screen.binding.editPad.drawingBinding.drawingView
    private val list get() = screen.binding.objectsList
    /**
     * The number of analytics events already logged when the test starts; events() drops that
     * many, so only this test's events are checked.
     */
    private var mark = 0

    @Before
    fun setUp() {
        // Called before every test, so the server is up whatever order the tests run in.
        backend.BackendServer.ensureStarted()
        // Reset so that removes counted in earlier tests cannot change when the interstitial
        // becomes due in the remove test.
        AdsService.numberOfRemoves = 0
        mark = FirebaseAnalytics.getLoggedEvents().size
    }

    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY)
        // Refetching after the property is cleared returns remote config to values without any
        // template, so one test's overrides do not reach the next.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        BillingClient.clearPurchasesForTest()
        stopKoin()
    }

    /**
     * Writes the JSON to a temp file, points the template property at it and fetches, so the
     * values are active before the screen opens.
     */
    private fun remote(json: String) {
        val file = File.createTempFile("remote", ".json").apply { writeText(json) }
        System.setProperty(FirebaseRemoteConfig.TEMPLATE_PROPERTY, file.path)
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    /**
     * Idles the main looper and rechecks the condition, sleeping 20 ms between rounds so
     * background work can progress; 500 rounds give at least ten seconds before the test fails.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** A picked image: white, with a red square and a blue disc unless plain. */
    private fun open(w: Int = 600, h: Int = 400, plain: Boolean = false) {
        // The red square spans 60 to 160 on both axes, so at full size its centre is (110, 110);
        // the disc's centre sits 150 from the right edge and 130 from the bottom, with radius 70.
        val image = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(image).apply {
            drawColor(Color.WHITE)
            if (!plain) {
                drawRect(60f, 60f, 160f, 160f, Paint().apply { color = Color.RED })
                drawCircle(w - 150f, h - 130f, 70f, Paint().apply { color = Color.BLUE })
            }
        }
        val file = File(app.cacheDir, "picked.png").apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The picked file is copied in as the working image before the activity is built, because
        // the editor shows that image once it starts.
        assertTrue(BitmapHandler(app).saveWorkingImage(Uri.fromFile(file)))
        screen = Robolectric.buildActivity(EditPhotoActivity::class.java).setup().get()
        // The image loads asynchronously; the drawing view receiving it marks the editor as ready.
        idle { drawing.image != null }
    }

    private fun click(view: View) { view.performClick(); idle() }

    /**
     * Only fragments whose dialog is currently showing count, so dismissed dialogs still attached
     * to the manager are ignored.
     */
    private inline fun <reified D : DialogFragment> dialogs() =
        screen.supportFragmentManager.fragments.filterIsInstance<D>().filter { it.dialog?.isShowing == true }

    private fun events() = FirebaseAnalytics.getLoggedEvents().drop(mark).map { it.name }

    /**
     * Loose thresholds allow for compression and blending: (230, 40, 30) counts as red, while
     * white or grey fails the green check.
     */
    private fun isRed(c: Int) = Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80

    /** The centre of detected object i (0 = the red square), and the preview's pixel there. */
    private fun centre(i: Int) = vm.detectedObjects.value!![i].box.let { (it[0] + it[2]) / 2 to (it[1] + it[3]) / 2 }

    /**
     * Samples the preview at the box centre, treating box coordinates as preview pixels; a box of
     * [60, 60, 160, 160] gives pixel (110, 110).
     */
    private fun pixel(i: Int) = centre(i).let { (x, y) -> vm.preview.value!!.getPixel(x.toInt(), y.toInt()) }

    private fun touch(vararg points: Pair<Float, Float>) {
        val image = drawing.image!!
        // Maps image pixels to view coordinates the way a centre fit places the image, so touches
        // land on the intended image point; for example, a 600x400 image in a 1200x400 view keeps
        // scale 1 and shifts 300 in x.
        val m = Matrix().apply {
            setRectToRect(RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()),
                RectF(0f, 0f, drawing.width.toFloat(), drawing.height.toFloat()), Matrix.ScaleToFit.CENTER)
        }
        points.forEachIndexed { i, (x, y) ->
            val p = floatArrayOf(x, y).also { m.mapPoints(it) }
            // The first point is a down, the last an up and any in between are moves, so two equal
            // points make a tap and a single point sends only a down.
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            drawing.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0))
        }
        idle()
    }

    private fun scan() {
        click(screen.binding.editTools.autoAiButton)
        // Waits for the objects and for the loading dialog to close, so the next step does not run
        // while the dialog is still showing.
        idle { vm.detectedObjects.value != null && dialogs<TitledDialogFragment>().isEmpty() }
    }

    private fun removeRedSquare() {
        scan()
        // Objects are listed smallest first, so index 0 is the 100-wide square rather than the
        // 140-wide disc, and tapping its centre selects it.
        touch(centre(0), centre(0))
        click(screen.binding.btnRemove)
        // The erase finishes asynchronously; the first history entry marks it as done.
        idle { vm.editHistory.size == 1 }
    }

    private fun savedSize(): Pair<Int, Int> {
        // The tool dialog appearing marks the save as finished; only the image header is then
        // decoded to read the width and height.
        idle { dialogs<ToolDialogFragment>().isNotEmpty() }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(vm.savedFile!!.editUri!!.path, options)
        return options.outWidth to options.outHeight
    }

    @Test
    fun openShowsTheWorkingImageAndOffersQualitiesByLongSide() {
        // The qualities offered depend on the long side: 600 gives NORMAL only, 1300 adds HIGH,
        // and 2100 offers every value.
        mapOf(600 to listOf(ImageQuality.NORMAL), 1300 to listOf(ImageQuality.NORMAL, ImageQuality.HIGH),
            2100 to ImageQuality.values().toList()).forEach { (side, qualities) ->
            open(side, 400)
            assertEquals(qualities, vm.getImageQualities())
        }
        // After the last open, the 2100-wide image is shown 1200 wide, so pixel (63, 63) maps back
        // to about (110, 110), the square's centre.
        assertEquals(1200, drawing.image!!.width)
        assertTrue(isRed(drawing.image!!.getPixel(63, 63)))
    }

    @Test
    fun autoAiScansOnceAndListsObjectsSmallestFirst() {
        open()
        // Clicked without idling, so the loading dialog can be seen before the scan ends;
        // executing pending transactions shows it at once.
        screen.binding.editTools.autoAiButton.performClick()
        screen.supportFragmentManager.executePendingTransactions()
        assertEquals(app.getString(R.string.popup_loading_scan_objects), dialogs<TitledDialogFragment>().single().requireArguments().getString("dialog_title"))
        idle { vm.detectedObjects.value != null && dialogs<TitledDialogFragment>().isEmpty() }
        val objects = vm.detectedObjects.value!!
        assertEquals(2, objects.size)
        // Widths come from box[2] - box[0], so the square's 100 must come before the disc's 140.
        assertTrue(objects[0].box[2] - objects[0].box[0] < objects[1].box[2] - objects[1].box[0])
        assertTrue(objects.all { it.maskImageBase64 != null })
        assertEquals(2, list.rows.childCount)
        // A second click after a finished scan must not scan again: no loading dialog appears and
        // only one scan event is logged.
        click(screen.binding.editTools.autoAiButton)
        assertTrue(vm.scanned && dialogs<TitledDialogFragment>().isEmpty())
        assertEquals(1, events().count { it == "EDITOR_SCAN_OBJECTS" })
    }

    @Test
    fun scanWithNoObjectsAndWithoutConnection() {
        open(plain = true)
        scan()
        assertEquals(app.getString(R.string.editor_no_object_detected), ShadowToast.getTextOfLatestToast())
        open()
        // Clearing the active network makes the editor see no connection, so the scan ends in a
        // message dialog with no objects.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(screen.binding.editTools.autoAiButton)
        idle { dialogs<MessageDialogFragment>().isNotEmpty() }
        assertNull(vm.detectedObjects.value)
    }

    @Test
    fun scanKeepsObjectsWhoseBoxLeavesTheImage() {
        open()
        // Cropping the original to 500x300 leaves the disc, centred at (450, 270) with radius 70
        // and so reaching x 520 and y 340, partly outside; it must still get a row.
        vm.originalBitmap = Bitmap.createBitmap(vm.originalBitmap!!, 0, 0, 500, 300)
        scan()
        assertEquals(2, list.rows.childCount)
    }

    @Test
    fun failedScanLeavesNoLoadingDialogAfterOk() {
        open()
        // An unknown session makes the scan end in an error dialog; doing this twice checks that
        // no loading dialog is left after the error is dismissed.
        vm.sessionId = "no-such-session"
        repeat(2) {
            click(screen.binding.editTools.autoAiButton)
            idle { dialogs<MessageDialogFragment>().isNotEmpty() }
            click(dialogs<MessageDialogFragment>().single().requireView().findViewById(R.id.btnMessageSecondary))
            assertTrue(dialogs<MessageDialogFragment>().isEmpty() && dialogs<TitledDialogFragment>().isEmpty())
        }
    }

    @Test
    fun selectToggleListAndBrushTools() {
        open()
        scan()
        // Destructured in list order, smallest first: the square's mask id, then the disc's.
        val (small, large) = vm.detectedObjects.value!!.map { it.maskId }
        touch(centre(0), centre(0))
        assertEquals(setOf(small), drawing.selectedIds)
        assertTrue(list.objects[0].isSelected && list.checkBoxOf(small)!!.isChecked)
        // Checking a box in the list adds to the selection instead of replacing it.
        click(list.checkBoxOf(large)!!)
        assertEquals(setOf(small, large), drawing.selectedIds)
        click(screen.binding.btnObjects)
        assertEquals(View.VISIBLE, list.visibility)
        click(list.closeButton)
        assertEquals(View.INVISIBLE, list.visibility)
        click(list.peopleTab); click(list.otherTab)
        assertTrue(events().containsAll(listOf("EDITOR_CLICK_TAB_PEOPLE", "EDITOR_CLICK_TAB_OTHER")))
        click(screen.binding.editTools.brushButton)
        assertEquals(EditToolsView.Mode.BRUSH, screen.binding.editPad.toolMode)
        // Brush mode must turn off one-finger scroll and fling so that a drag draws, and must
        // clear the drawing view's autoAi flag.
        assertFalse(screen.binding.editPad.isOneFingerScrollEnabled() || screen.binding.editPad.isFlingEnabled() || drawing.autoAi)
        click(screen.binding.editTools.eraserSwitch)
        assertTrue(drawing.eraseMode)
        // Calling the size callback with true and 60 must show the progress view 60 wide and set
        // the brush size to 60.
        screen.binding.editTools.onBrushSizeChanged!!.invoke(true, 60); idle()
        assertEquals(View.VISIBLE, screen.binding.progress.visibility)
        assertEquals(60, screen.binding.progress.layoutParams.width)
        assertEquals(60, drawing.brushSize)
    }

    @Test
    fun removeErasesSelectionAndStrokesAndCountsForTheInterstitial() {
        // The interstitial is set to show after one remove, yet the first remove must not trigger
        // it while the second must.
        remote("""{"VERSION_ENABLE_ADMOB": "3.2.1", "INTERSTITIAL_ADS": {"enable": true, "afterRemoveTimes": 1}}""")
        open()
        val states = java.util.concurrent.CopyOnWriteArrayList<ScreenState>()
        // Unconfined collection records each state as it is emitted, so a ShowInterstitialAds that
        // is quickly replaced is still caught.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { vm.screenState.collect { states += it } }
        removeRedSquare()
        // The removed object's row is hidden, not deleted.
        idle { list.rows.getChildAt(0).visibility == View.GONE }
        assertFalse(isRed(pixel(0)))
        assertTrue(vm.redoHistory.isEmpty() && drawing.selectedIds.isEmpty())
        assertFalse(ScreenState.ShowInterstitialAds in states)
        click(screen.binding.editTools.brushButton)
        screen.binding.editTools.onBrushSizeChanged!!.invoke(true, 100)
        val (x, y) = centre(1)
        // A 140-pixel horizontal stroke through the disc's centre with a 100 brush covers its
        // middle band.
        touch(x - 70 to y, x to y, x + 70 to y)
        assertTrue(screen.binding.editPad.isDrawing())
        click(screen.binding.btnRemove)
        idle { vm.editHistory.size == 2 && ScreenState.ShowInterstitialAds in states }
        // After the erase, blue must no longer dominate at the disc centre; a difference of blue
        // minus red under 40 rules out the original pure blue.
        assertTrue(Color.blue(pixel(1)) - Color.red(pixel(1)) < 40)
        // The remove uses up the drawn strokes, so nothing is left drawing.
        assertFalse(screen.binding.editPad.isDrawing())
        watch.cancel()
    }

    @Test
    fun eraseWithoutConnectionShowsTheNetworkError() {
        open()
        scan()
        touch(centre(0), centre(0))
        // The connection is dropped only after the selection, so it is the erase request that
        // meets no network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(screen.binding.btnRemove)
        idle { dialogs<MessageDialogFragment>().isNotEmpty() }
        assertTrue(vm.editHistory.isEmpty())
    }

    @Test
    fun brushEraseBeforeAnyScanStartsTheSessionWithThePreview() {
        open()
        click(screen.binding.editTools.brushButton)
        // Drawn along the square's middle row, y 110, before any scan, so the erase has to start a
        // session on its own.
        touch(60f to 110f, 160f to 110f)
        click(screen.binding.btnRemove)
        idle { vm.editHistory.size == 1 }
        assertTrue(vm.sessionId.isNotEmpty())
    }

    @Test
    fun undoPopsStrokesThenErasesAndRevertAsksFirst() {
        open()
        // Undo with nothing done does nothing: no redo entry and no undo event.
        click(screen.binding.btnUndo)
        assertTrue(vm.redoHistory.isEmpty() && "EDITOR_CLICK_UNDO" !in events())
        removeRedSquare()
        click(screen.binding.editTools.brushButton)
        touch(centre(1), centre(1))
        click(screen.binding.btnUndo)
        // The first undo moves the newest stroke into removedPaths and leaves the erase in
        // history.
        assertTrue(drawing.pathStack.isEmpty() && drawing.removedPaths.size == 1 && vm.editHistory.size == 1)
        click(screen.binding.btnUndo)
        // The second undo reverts the erase, bringing back the row and the red pixels and moving
        // the erase to redo.
        idle { vm.editHistory.isEmpty() && list.rows.getChildAt(0).visibility == View.VISIBLE }
        assertEquals(1, vm.redoHistory.size)
        assertTrue(isRed(pixel(0)))

        click(screen.binding.btnRevert)
        // Revert with an empty history opens no confirmation.
        assertTrue(dialogs<ConfirmDialogFragment>().isEmpty())
        removeRedSquare()
        click(screen.binding.btnRevert)
        click(dialogs<ConfirmDialogFragment>().single().requireView().findViewById(R.id.vCancel))
        assertEquals(1, vm.editHistory.size)
        assertTrue("POPUP_REVERT_CLICK_CANCEL" in events())
        click(screen.binding.btnRevert)
        click(dialogs<ConfirmDialogFragment>().single().requireView().findViewById(R.id.vConfirm))
        idle { vm.editHistory.isEmpty() && isRed(pixel(0)) }
        // A confirmed revert also clears the erase-updated flag.
        assertFalse(vm.eraseUpdated.value)
    }

    @Test
    fun plainSaveWithNothingNewStillSavesAndShowsThePopup() {
        open()
        // Save is not allowed with no edits, yet clicking save still writes the image at its own
        // 600x400.
        assertFalse(screen.isSaveAllowed())
        click(screen.binding.btnSave)
        assertEquals(600 to 400, savedSize())
        assertTrue(vm.savedFile!!.imageUri.toString().startsWith("content://media"))
    }

    @Test
    fun tierDialogSavesTheChosenTierLocally() {
        // Both tiers are enabled and local save is on, so the tier dialog is offered and the
        // chosen tier is saved on the device.
        remote("""{"AVAILABLE_TIERS": {"pro": true, "high": true}, "REMOVE_OBJECT_CONFIG": {"saveImageLocalEnable": true}}""")
        open(2400, 1600)
        click(screen.binding.btnSave)
        val tiers = dialogs<DownloadImageSelectionFragment>().single()
        val choices = tiers.requireView().findViewById<android.widget.RadioGroup>(R.id.rgQualities)
        // The third radio choice is BEST, which keeps the full 2400x1600.
        click(choices.getChildAt(2))
        click(tiers.requireView().findViewById(R.id.btnConfirm))
        assertEquals(ImageQuality.BEST, screen.selectedQuality)
        assertEquals(2400 to 1600, savedSize())
    }

    @Test
    fun premiumSavesTheBestQualityAtOnceThroughTheBackend() {
        // A purchased pro product skips the tier dialog and saves at the best quality.
        BillingClient.setPurchasedForTest("pro")
        open(2400, 1600)
        removeRedSquare()
        click(screen.binding.btnSave)
        assertTrue(dialogs<DownloadImageSelectionFragment>().isEmpty())
        assertEquals(2400 to 1600, savedSize())
        // (110, 110) is the square's centre at full size, so the saved image must show it erased.
        assertFalse(isRed(BitmapFactory.decodeFile(vm.savedFile!!.editUri!!.path).getPixel(110, 110)))
    }

    @Test
    fun failedGalleryWriteShowsTheErrorDialog() {
        // Registering this provider under the media authority makes every gallery insert return
        // null.
        Robolectric.setupContentProvider(RefusingProvider::class.java, "media")
        open()
        click(screen.binding.btnSave)
        idle { dialogs<MessageDialogFragment>().isNotEmpty() }
        assertNull(vm.savedFile)
        BillingClient.setPurchasedForTest("pro")
        // Both save paths, through the backend and on the device, must give up on a failed gallery
        // write: nothing is marked saved and no tool dialog appears.
        listOf(false, true).forEach { local ->
            remote("""{"REMOVE_OBJECT_CONFIG": {"saveImageLocalEnable": $local}}""")
            open(2400, 1600)
            click(screen.binding.btnSave)
            idle { dialogs<MessageDialogFragment>().isNotEmpty() }
            // The extra rounds give any late tool dialog time to appear before the test asserts
            // that none did.
            repeat(5) { Thread.sleep(50); idle() }
            assertTrue(!vm.saved && dialogs<ToolDialogFragment>().isEmpty())
        }
    }

    /** A media store that refuses every insert. */
    class RefusingProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun getType(u: Uri) = null
        /**
         * A null result is how a failed insert reaches callers of ContentResolver.insert.
         */
        override fun insert(u: Uri, v: ContentValues?): Uri? = null
        override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
        override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
