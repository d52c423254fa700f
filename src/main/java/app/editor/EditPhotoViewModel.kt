/*
 * Runs the photo editor's state. It loads the original bitmap and offers save qualities based on
 * the image's longer side. It sends the image to the server to detect objects and crops a
 * thumbnail for each one. Erase requests combine the previous mask, an optional brush mask and the
 * selected objects, and each result is pushed onto editHistory. The result can be saved to the
 * gallery by compositing on the device or through the server. sessionId, imageId, previewBitmap
 * and the top of editHistory are shared by scan, erase and save, so loadInitialBitmap is expected
 * to finish before a scan crops objects or getImageQualities is read.
 */
package app.editor

import app.base.BaseViewModel
import app.event.ViewEvent
import app.gallery.SavedFile
import app.network.ApiCaller
import app.network.ImageRepository
import app.state.ScreenState
import app.util.NetworkUtil
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.playback.BitmapDecoder
import app.remoteconfig.BitmapHandler
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.SubscriptionRepository
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.Stack
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.EraseObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponseV5
import ixvelio.app.remove.network.model.MaskObject
import ixvelio.app.remove.network.model.SaveLargeImageModel
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.repository.AdsService

class EditPhotoViewModel(override val bitmapHandler: BitmapHandler, override val subscriptionRepository: SubscriptionRepository, override val context: Context, override val call: ImageRepository) :
    BaseViewModel(bitmapHandler,subscriptionRepository,context,call){

    /**
     * Events passed to handleApiError so it can tell which action failed; SaveImage also carries
     * the quality of the failed save.
     */
    sealed class EditorEvent : ViewEvent {
        object ScanFailed : EditorEvent()
        object EraseFailed : EditorEvent()
        data class SaveImage(
            val quality: ImageQuality,
        ) : EditorEvent()
    }

    /**
     * Set to true after each successful gallery save and reset to false by each successful erase;
     * canSave uses it so the same edits are not offered for saving twice.
     */
    internal var saved : Boolean = false
    private var processedImageTracked : Boolean = false
    var clickSaveTracked : Boolean = false
    private var savedTracked : Boolean = false
    var savedFile : SavedFile? = null

    /**
     * Logs FIRST_TIME_CLICK_SAVE only when the flag goes from false to true. The flag always takes
     * the passed value, so passing false re-arms the event.
     */
    fun trackFirstClickSave(value : Boolean){
        if(!clickSaveTracked && value) {
            val params = Bundle().apply {
                putString("session_id", sessionId)
            }
            val logEventTracker = Firebase.analytics
            logEventTracker.logEvent("FIRST_TIME_CLICK_SAVE", params)
        }
        clickSaveTracked = value
    }

    /**
     * Same one-shot pattern as trackFirstClickSave. Scan and erase successes call it only while
     * the flag is still false.
     */
    fun trackFirstProcessed(value: Boolean){
        if(!processedImageTracked && value) {
            val params = Bundle().apply {
                putString("session_id", sessionId)

            }
            val logEventTracker = Firebase.analytics
            logEventTracker.logEvent("FIRST_TIME_PROCESSED_IMAGE", params)
        }
        processedImageTracked = value

    }

    /**
     * Same one-shot pattern, called after each successful save path while the flag is still false.
     */
    fun trackFirstSaved(value : Boolean){
        if(!savedTracked && value) {
            val params = Bundle().apply {
                putString("session_id", sessionId)

            }
            val logEventTracker = Firebase.analytics
            logEventTracker.logEvent("FIRST_TIME_SAVED_SUCCESSFULLY", params)
        }
        savedTracked = value

    }

    private  val tag = "EditPhotoViewModel"




    /**
     * Empty until the first successful scan or erase. While it is empty, scan and erase send the
     * preview image instead. An erase whose response has no session id sets it back to empty.
     */
    var sessionId: String = ""
    var imageId: String = ""
    /**
     * Grows with every successful erase and is never trimmed here; it is emitted as a set through
     * _removedIdSet.
     */
    var removedIds: MutableList<String> = mutableListOf()

    /**
     * Assigned only inside loadInitialBitmap's coroutine, so getImageQualities throws
     * UninitializedPropertyAccessException if it is read earlier.
     */
    private lateinit var imageQualities: List<ImageQuality>
    /**
     * Becomes true after any successful server save, after which server saves stop sending
     * originalImageFile.
     */
    private var largeImageFetched = false

    internal var originalBitmap: Bitmap? = null
    private var resultBitmap: Bitmap? = null

    /**
     * Each successful erase pushes its response here. The top entry's mask is the base for the
     * next erase and for both save paths. redoHistory is cleared on every successful erase, and
     * nothing here pushes to it.
     */
    val editHistory = Stack<EraseObjectResponseV5>()
    val redoHistory = Stack<EraseObjectResponseV5>()

    /**
     * Longer side of the image, used to choose the offered qualities.
     */
    private var maxImageSize : Int = 0

    @JvmField var scanned= false

    /**
     * Created with default settings, so screen states emitted while nothing collects are not kept.
     */
    private val _screenState = MutableSharedFlow<ScreenState>()
    val screenState = _screenState.asSharedFlow()

    /**
     * null until a scan succeeds; an empty list means the scan found nothing.
     */
    private val _detectedObjects = MutableStateFlow<List<DetectObjectModel>?>(null)
    val detectedObjects: StateFlow<List<DetectObjectModel>?> = _detectedObjects

    internal val _removedIdSet = MutableSharedFlow<Set<String>>()
    val removedIdSet = _removedIdSet.asSharedFlow()

    /**
     * Starts null and is set to the original on load and to each decoded erase result. Both
     * large-save paths report failure with 1400 while it is null.
     */
    internal val previewBitmap = MutableStateFlow<Bitmap?>(null)
    val preview: StateFlow<Bitmap?> = previewBitmap.asStateFlow()
    /**
     * Set to true on each successful erase and never reset here.
     */
    internal val isEraseUpdated = MutableStateFlow(false)
    val eraseUpdated : StateFlow<Boolean> = isEraseUpdated.asStateFlow()

    fun getImageQualities(): List<ImageQuality> = imageQualities


    fun canSave(): Boolean {
        return editHistory.isNotEmpty() && !saved
    }

    fun hasEdits(): Boolean {
        return editHistory.isNotEmpty()
    }

    /**
     * Decodes on the IO dispatcher. The sizes come from bitmapHandler.getImageSize, not from the
     * decoded bitmap.
     */
    fun loadInitialBitmap() {
        val logEventTracker = Firebase.analytics
        val params = Bundle()
        logEventTracker.logEvent("EDITOR_LOAD_IMAGE", params)

        viewModelScope.launch(Dispatchers.IO) {
            originalBitmap = bitmapHandler.decodeBitmap(bitmapHandler.getOriginalImagePath())

            val size = bitmapHandler.getImageSize()
            maxImageSize = maxOf(size.first, size.second)

            // NORMAL is always offered. HIGH is added when the long side is above HIGH's
            // threshold, and HIGH plus BEST when it is above BEST's threshold; the BEST check runs
            // first.
            val listImageQuality = mutableListOf(ImageQuality.NORMAL)
            if ( maxImageSize > ImageQuality.BEST.threshold){
                listImageQuality.addAll(listOf(ImageQuality.HIGH, ImageQuality.BEST))
            } else if ( maxImageSize > ImageQuality.HIGH.threshold){
                listImageQuality.add(ImageQuality.HIGH)
            }
            imageQualities = listImageQuality

            // Emitted after imageQualities is assigned, so a collector reacting to the preview can
            // read the qualities.
            previewBitmap.emit(originalBitmap)
        }
    }

    /**
     * Builds the saved image on the device. The preview is scaled to the target size and then cut
     * down to the last mask. The full-size original is drawn underneath, so edited pixels show
     * where the mask has alpha and the original shows elsewhere.
     */
    private suspend fun saveImageFromLocal(quality: ImageQuality) {
        val masked = editHistory.isNotEmpty().let {
            if ( it ){
                editHistory.peek().editedImage?.mask
            } else {
                null
            }
        }

        // Only HIGH is capped at quality.size; NORMAL and BEST keep the full size. With a cap of
        // 2000, a 4000x3000 image has ratio 1.333 and gives 2000x1500.
        val maxSize = if (quality == ImageQuality.HIGH) quality.size else Int.MAX_VALUE
        val (imageWidth, imageHeight) = bitmapHandler.getImageSize()

        var newWidth : Int
        var newHeight: Int
        val imageRatio = imageWidth.toFloat()/ imageHeight
        // A landscape image caps its width, and a square or portrait one caps its height. The
        // other side follows the ratio and is truncated by toInt.
        if (imageRatio > 1) {
            newWidth = minOf(imageWidth, maxSize)
            newHeight = (newWidth / imageRatio).toInt()
        } else {
            newHeight = minOf(imageHeight, maxSize)
            newWidth = (newHeight * imageRatio).toInt()
        }

        val normalImage = bitmapHandler.decodeBitmap( bitmapHandler.getImagePath() )
        val normalImageScale = bitmapHandler.scaleBitmap( normalImage , maxSize)

        // If no preview has been emitted yet, the save is reported as failed before anything is
        // written, which also closes the saving dialog.
        val scalePreviewImage = previewBitmap.value?.copy(Bitmap.Config.ARGB_8888, true)?.let {
            Bitmap.createScaledBitmap(it, newWidth, newHeight, true)
        } ?: return handleApiError(1400, EditorEvent.SaveImage(quality))

        val canvas = Canvas(scalePreviewImage)
        val paint = Paint()
        // DST_IN keeps the scaled preview only where the mask drawn over it has alpha.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

        // The mask is stretched to the same newWidth by newHeight so it lines up with the scaled
        // preview.
        val scaleMask = Bitmap.createScaledBitmap(BitmapDecoder.decode( masked ?: "", context), newWidth, newHeight, true)
        canvas.drawBitmap(scaleMask,0f,0f,paint)

        // DST_OVER paints the scaled original behind what is left of the preview, filling the
        // areas the mask cleared.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        canvas.drawBitmap(normalImageScale!!, 0f,0f,paint)

        resultBitmap = scalePreviewImage

        savedFile = bitmapHandler.saveToGallery( scalePreviewImage, context.getString(R.string.app_name) )

        // A failed gallery write is reported instead of HideSavingImage, SaveDone and saved = true.
        if (savedFile == null){
            handleApiError(1400, EditorEvent.SaveImage(quality))
            return
        }

        emitScreenState(ScreenState.HideSavingImage)
        emitScreenState(ScreenState.SaveDone)

        // Set only after HideSavingImage and SaveDone have been emitted.
        saved = true
        if (!savedTracked) {
            trackFirstSaved(true)
        }

    }

    /**
     * Quick save with no quality choice; any failure here is reported as a NORMAL SaveImage event.
     */
    fun saveImageToGallery() {
        val logEventTracker = Firebase.analytics
        val params = Bundle().apply {
            putString("session_id", sessionId)
            putString("image_id", imageId)
        }
        logEventTracker.logEvent("EDITOR_CLICK_SAVE", params)
        viewModelScope.launch(Dispatchers.IO) {
            emitScreenState(ScreenState.SavingImage)

            // Saves the latest erase result at preview size, or the decoded original if there are
            // no edits. No mask compositing happens here. A bitmap that can't be decoded leaves no
            // saved file.
            savedFile = null
            resultBitmap = if (editHistory.isEmpty()) {
                originalBitmap
            } else {
                editHistory.peek().editedImage?.image?.let {
                    BitmapDecoder.decode(it, context)
                }
            }

            if (resultBitmap != null) {
                // The local val shadows the property and is copied into it through
                // this@EditPhotoViewModel.
                val savedFile = bitmapHandler.saveToGallery( resultBitmap!!, context.getString(R.string.app_name) )
                this@EditPhotoViewModel.savedFile = savedFile
            }

            // Reads the property, which only this save has set.
            if ( savedFile == null){
                handleApiError(1400, EditorEvent.SaveImage(ImageQuality.NORMAL))
                return@launch
            }

            saved = true
            emitScreenState(ScreenState.HideSavingImage)
            emitScreenState(ScreenState.SaveDone)
            if (!savedTracked) {
                trackFirstSaved(true)
            }

        }
    }

    /**
     * onEnd adds a 100 ms delay before SavingImage is emitted. A remote config flag chooses
     * between compositing on the device and asking the server.
     */
    fun saveLargeImageToGallery(quality: ImageQuality, onEnd: Boolean = false) {
        val logEventTracker = Firebase.analytics
        val params = Bundle().apply {
            putString("session_id", sessionId)
            putString("image_id", imageId)
        }
        logEventTracker.logEvent("EDITOR_CLICK_SAVE", params)
        viewModelScope.launch(Dispatchers.IO) {

            if (onEnd) {
                delay(100)
            }
            emitScreenState(ScreenState.SavingImage)

            if (RemoteConfigRepository.getRemoveObjectConfig().saveImageLocalEnable){
                saveImageFromLocal(quality)
            } else {
                saveImageFromServer(quality)
            }
        }
    }

    /**
     * Sends the preview as a JPEG file, the original only on the first server save, the last mask
     * if there is one, and the session id. A decoded result is saved; an undecodable result or an
     * API error falls back to saveImageFromLocal.
     */
    private suspend fun saveImageFromServer(quality: ImageQuality) {
        val body = SaveLargeImageModel()

        // Without an emitted preview bitmap the save is reported as failed.
        body.previewImageFile = bitmapHandler.writeBitmapToFile(
            bitmap = previewBitmap.value ?: return handleApiError(1400, EditorEvent.SaveImage(quality)),
            fileName = "preview_image_to_save",
            format = Bitmap.CompressFormat.JPEG)

        // For HIGH the original is scaled to quality.size, compressed to JPEG at 90 and written as
        // Base64 text. The other qualities send the image file at getImagePath unchanged.
        if (!largeImageFetched){
            if(quality == ImageQuality.HIGH) {
                val normalImage = bitmapHandler.decodeBitmap( bitmapHandler.getImagePath() )
                val normalImageScale = bitmapHandler.scaleBitmap( normalImage , quality.size)
                val stream = ByteArrayOutputStream()
                normalImageScale?.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                val encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)

                body.originalImageFile = bitmapHandler.writeStringToFile(
                    encodedImage, "HIGH_QUALITY_IMAGE")
            } else {
                body.originalImageFile = File(bitmapHandler.getImagePath())
            }
        }

        val masked = editHistory.isNotEmpty().let {
            if ( it ){
                editHistory.peek().editedImage?.mask
            } else {
                null
            }
        }

        // previewMask is left unset when there are no edits or the top edit has no mask.
        if ( masked != null){
            body.previewMask =
                bitmapHandler.writeStringToFile(
                    editHistory.peek().editedImage?.mask?:"",
                    "preview_mask_to_save")
        }

        body.sessionId = this@EditPhotoViewModel.sessionId

        when(val result = ApiCaller.call {
            call.saveLargeImage( body )
        }){
            is CustomResult.Success -> {
                // Set before the response image is decoded, so later server saves omit the
                // original even when this one falls back to local compositing.
                largeImageFetched = true
                result.data.largeImageToSave?.let {
                    BitmapDecoder.decode(it, context)
                }.also {
                    // With no decodable large image, the device composites instead and this path
                    // ends.
                    if (it == null){
                        saveImageFromLocal(quality)
                        return
                    } else {
                        resultBitmap = it

                        savedFile = bitmapHandler.saveToGallery(
                            it,
                            context.getString(R.string.app_name)
                        )

                        if ( savedFile == null){
                            handleApiError(1400, EditorEvent.SaveImage(quality))
                            return
                        }
                        emitScreenState(ScreenState.HideSavingImage)
                        emitScreenState(ScreenState.SaveDone)
                        saved = true
                        if (!savedTracked) {
                            trackFirstSaved(true)
                        }
                    }
                }
            }

            is CustomResult.Error -> {
                saveImageFromLocal(quality)
            }
        }

    }

    /**
     * startTime is used only to log the scan duration in seconds.
     */
    fun startAIScan() {
        val startTime = System.currentTimeMillis().toDouble()
        val viewModel = this
        viewModelScope.launch(Dispatchers.IO) {

            // Offline is reported directly as InternetError without handleApiError, unlike erase,
            // which reports code 1600.
            if (!NetworkUtil.isInternetConnected(context)){
                emitScreenState(ScreenState.InternetError)
                return@launch
            }

            val body = ScanObjectModel()

            // The first scan uploads the preview, and later scans send only the session id.
            if (viewModel.sessionId.isEmpty()){
                body.originalPreviewImage = bitmapHandler.getPreviewImage()
            } else {
                body.sessionId = viewModel.sessionId
            }

            when( val result = ApiCaller.call {
                call.scanObjects(Locale.getDefault().language,body.sessionId,body.originalPreviewImage)
            }){
                is CustomResult.Success -> {
                    scanned = true
                    if (!processedImageTracked) {
                        trackFirstProcessed(true)
                    }

                    viewModel.sessionId = result.data.sessionId

                    // imageId falls back to the session id only when nothing has set it yet.
                    if (viewModel.imageId.isEmpty()){
                        viewModel.imageId = viewModel.sessionId
                    }

                    // box is read as left, top, right, bottom, the same order used for the RectF
                    // below. For example, [10, 20, 110, 70] gives 100 * 50 = 5000.
                    val objects = result.data.objects.sortedBy {
                        //sort objects by area, smallest first
                        (it.box[2]-it.box[0]) * (it.box[3]- it.box[1])
                    }

                    // If the original has not been loaded yet, every object is kept without a
                    // crop.
                    objects.forEach { obj ->
                        val bitmapSource = this@EditPhotoViewModel.originalBitmap

                        if (bitmapSource == null){
                            return@forEach
                        }

                        val rect = RectF(obj.box[0], obj.box[1], obj.box[2], obj.box[3])
                        // Only the part of the box inside the bitmap is cropped; a box with no
                        // pixels there keeps no picture.
                        if (!rect.intersect(0f, 0f, bitmapSource.width.toFloat(), bitmapSource.height.toFloat()) ||
                            rect.width().toInt() < 1 || rect.height().toInt() < 1) return@forEach

                        val objectBitmap = Bitmap.createBitmap(
                            bitmapSource,
                            rect.left.toInt(), // x
                            rect.top.toInt(), // y
                            rect.width().toInt(), // width
                            rect.height().toInt() // height
                        )

                        val objectStream = ByteArrayOutputStream()
                        // The crop, not a mask, is stored as JPEG at quality 100 in Base64 on the
                        // object itself.
                        objectBitmap.compress(Bitmap.CompressFormat.JPEG, 100, objectStream)
                        val objectBytes = objectStream.toByteArray()

                        obj.maskImageBase64 = Base64.encodeToString(objectBytes, Base64.DEFAULT)

                    }

                    // Published after every object has been given its crop, so collectors see the
                    // finished list.
                    _detectedObjects.value = objects

                    emitScreenState(
                        if(objects.isEmpty()) ScreenState.NoObjectDetected
                        else ScreenState.DetectedObject
                    )

                    // Elapsed milliseconds are turned into seconds with one decimal; 2345 ms
                    // becomes 2.3.
                    val duration = "%.1f".format((System.currentTimeMillis().toDouble() - startTime) / 1000)
                    val params = Bundle().apply {
                        putString("session_id", viewModel.sessionId)
                        putString("duration", duration)
                    }
                    Firebase.analytics.logEvent("EDITOR_SCAN_OBJECTS", params)

                }
                is CustomResult.Error -> {
                    handleApiError(result.errorCode, EditorEvent.ScanFailed)
                }
            }
        }
    }

    /**
     * Logs the state name, then emits it, suspending as SharedFlow.emit does.
     */
    suspend fun emitScreenState(state: ScreenState){
        logW(tag,"emitScreenState state ${state.name}")
        _screenState.emit(state)
    }

    /**
     * Mode is Brush when a brush mask is given and AutoAI otherwise. The logged object types are
     * cut to 100 characters.
     */
    fun erase(selectedIds: List<String>, selectedObjects: List<String>, maskImage: Bitmap?) {

        logW(tag,"erase $selectedIds $selectedObjects $maskImage" )
        val mode = if( maskImage != null )"Brush" else "AutoAI"

        val params = Bundle().apply {
            putString("session_id", sessionId)
            putString("image_id", imageId)
            putString("mode", mode)
            putString("removed_object_types", selectedObjects.joinToString(",").take(100))
        }
        val mFirebaseAnalytics = Firebase.analytics
        mFirebaseAnalytics.logEvent("EDITOR_CLICK_REMOVE", params)

        viewModelScope.launch(Dispatchers.IO) {
            if (!NetworkUtil.isInternetConnected( context)){
                handleApiError(1600, EditorEvent.EraseFailed)
                return@launch
            }

            val body = EraseObjectModel()
            body.sessionId = sessionId

            val lastMasked = if(this@EditPhotoViewModel.editHistory.isNotEmpty()){
                this@EditPhotoViewModel.editHistory.peek()
            } else {
                null
            }


            // Without a session, the preview is sent so the server can start one. This sets
            // originalPreviewImage, which the call below passes.
            if (sessionId.isEmpty()){
                body.originalPreviewImage = bitmapHandler.getPreviewImage()
            }

            // Sending the previous mask as maskBase lets the server build on earlier erasures
            // instead of starting from the original.
            if ( lastMasked != null && lastMasked.editedImage?.mask != null){
                body.maskBase = bitmapHandler.writeStringToFile(
                    lastMasked.editedImage?.mask?:"",
                    "mask_base")
            }

            if (maskImage != null){
                body.maskBrush = bitmapHandler.writeBitmapToFile(
                    maskImage,
                    "mask_brush",
                    Bitmap.CompressFormat.PNG
                )
            }

            // Selected ids are matched to detected objects by maskId, and ids with no match are
            // dropped. Box coordinates are truncated to Int for MaskObject.
            if( selectedIds.isNotEmpty() ){

                val objects = (_detectedObjects.value ?: emptyList()).filter {
                    selectedIds.contains(it.maskId)
                }

                body.maskObjects = objects.map {
                    MaskObject(it.box.map{ it2 -> it2.toInt()},it.mask)
                }
            }

            when(val result = ApiCaller.call {
                call.eraseObject(body.sessionId,
                    body.originalPreviewImage,
                    body.maskBase,
                    body.maskBrush,
                    body.maskObjects
                )
            }){
                is CustomResult.Success -> {
                    if (!processedImageTracked) {
                        trackFirstProcessed(true)
                    }

                    // The server's session replaces the local one, and imageId is cleared unless
                    // the response carries an edited image id.
                    sessionId = result.data.sessionId ?: ""
                    imageId = result.data.editedImage?.imageId ?: ""
                    // The preview becomes null when the edited image has no image data, which then
                    // makes the large-save paths fail.
                    result.data.editedImage?.let { editedImage ->
                        previewBitmap.emit( editedImage.image?.let {
                            BitmapDecoder.decode(it, context)
                        })
                    }

                    result.data.editedImage?.imageId?.let {
                        imageId = it
                    }

                    // The selected ids are added to the response's deletedIds before it is pushed,
                    // so the history entry records what it removed.
                    result.data.deletedIds.addAll(selectedIds)

                    editHistory.push(result.data)
                    isEraseUpdated.value = true
                    logW(tag,"updateEraseRespond done")

                    logW(tag,"removeIds $removedIds $selectedIds" )
                    removedIds.addAll(selectedIds)
                    logW(tag,"removeIds emit ${removedIds.toSet()}" )
                    _removedIdSet.emit(removedIds.toSet())
                    emitScreenState(ScreenState.DeleteObjectSuccess)

                    // Every successful erase bumps the shared counter, marks the work unsaved and
                    // drops redo entries.
                    AdsService.numberOfRemoves ++
                    saved = false
                    redoHistory.clear()

                    val removeTimes = AdsService.numberOfRemoves
                    // An ad is shown only when the count equals afterRemoveTimes + 1, so a value
                    // of 2 shows it on the third removal. A missing config gives Int.MAX_VALUE,
                    // and +1 wraps to Int.MIN_VALUE, which a non-negative counter never matches.
                    val afterRemoveTimes = RemoteConfigRepository.getInterstitialAdsConfig()?.afterRemoveTimes?:Int.MAX_VALUE
                    val showAds = if ( removeTimes == (afterRemoveTimes + 1) ){
                        NetworkUtil.isTrue(RemoteConfigRepository.getInterstitialAdsConfig()?.enable)
                    } else {
                        false
                    }

                    if ( showAds ) {
                        // Waits 500 ms after DeleteObjectSuccess before asking for the
                        // interstitial ad.
                        delay(500)
                        emitScreenState(ScreenState.ShowInterstitialAds)
                    }

                }
                is CustomResult.Error -> {
                    handleApiError(result.errorCode, EditorEvent.EraseFailed)
                }
            }
            // Logged after both the success and error branches, but not when the offline check
            // returns early.
            logW(tag,"Erase done")

        }
    }

}
