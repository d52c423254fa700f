/*
 * Runs the editor screen. onCreate inflates the layout, wires the controls to handlers, starts
 * following the view model and asks it for the first image. While the screen is started, the view
 * model's flows push the preview, the detected objects and the removed ids into the object list
 * and the drawing view, and screen states open or close dialogs. The drawing view's selectedIds
 * and pathStack hold the editor's selection: refreshUi reads them to enable Remove, and
 * resetEditor clears them.
 */
package ixvelio.app.remove.screen.editor

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import app.editor.ApplySelectionBitmap
import app.editor.BrushModeToggle
import app.editor.BrushToolSelect
import app.editor.EditPhotoViewModel
import app.editor.EditPhotoViewModel.EditorEvent
import app.editor.HideObjectList
import app.editor.ImageQuality
import app.editor.NoOpLambda
import app.editor.ObjectMaskSelect
import app.editor.ObjectSelectCheckbox
import app.editor.OpenObjectList
import app.editor.OtherTabClick
import app.editor.PeopleTabClick
import app.editor.ProgressSizeUpdate
import app.editor.ResetEditor
import app.state.ScreenState
import app.ui.click.ClickHandler
import app.ui.click.EditorClickListener
import app.ui.click.ToolbarClickListener
import app.ui.state.ErrorType
import app.ui.state.ViewEvent
import databinding.EditPhotoBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The object-removal editor on the working image: scan objects (Auto AI) or brush over areas,
 * remove them through the backend, undo, revert, and save to the gallery.
 */
class EditPhotoActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 1001
        const val INSTANCE_ID = 0
        private const val TAG = "EditPhotoActivity"
    }

    lateinit var binding: EditPhotoBinding
    /**
     * Resolved lazily through Koin's viewModel delegate.
     */
    private val editViewModel: EditPhotoViewModel by koinViewModel()

    /** The quality picked in the tier dialog; its ad paths save this one. */
    var selectedQuality: ImageQuality = ImageQuality.HIGH

    override fun getViewModel(): EditPhotoViewModel = editViewModel

    fun viewModel(): EditPhotoViewModel = editViewModel

    fun sessionId(): String? = editViewModel.sessionId

    fun getSessionId(): String? = sessionId()

    fun getImageId(): String? = editViewModel.imageId

    /**
     * Loading shows in the base activity's titled dialog, and the screen states below close it
     * with dismissCurrentDialog.
     */
    fun showLoading(message: String) = showTitledDialog(message)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val drawingView = binding.editPad.drawingBinding.drawingView
        binding.editTools.onModeSelected = BrushToolSelect(this)
        binding.editTools.onEraserToggled = BrushModeToggle(this)
        binding.editTools.onBrushSizeChanged = ProgressSizeUpdate(this)
        binding.editTools.onReset = ResetEditor(this)
        // Remove ends here: editPad.apply passes the brush mask, or null when there are no
        // strokes, to this handler.
        binding.editPad.onApply = ApplySelectionBitmap(this)
        drawingView.onMaskSelected = ObjectMaskSelect(this)
        // A finished stroke re-evaluates whether Remove is enabled.
        drawingView.onPathsChanged = { refreshUi() }
        binding.objectsList.onCheckedChange = ObjectSelectCheckbox(this)
        binding.objectsList.onPeopleTab = PeopleTabClick(this)
        binding.objectsList.onOtherTab = OtherTabClick(this)
        binding.objectsList.onClose = HideObjectList(this)
        // Built once, so every click reuses the same handler.
        val openList = OpenObjectList(this)
        binding.btnObjects.setOnClickListener { openList.invoke() }
        binding.btnRemove.setOnClickListener { binding.editPad.apply() }
        binding.btnSave.setOnClickListener(ClickHandler(this, 1))
        binding.btnRevert.setOnClickListener(EditorClickListener(this, 1))
        binding.btnUndo.setOnClickListener(ToolbarClickListener(this, 1))
        // The collectors start only once the activity reaches STARTED, which is after onCreate
        // returns.
        followViewModel()
        // Before any objects or strokes exist, this disables both Remove and the objects button.
        refreshUi()
        editViewModel.loadInitialBitmap()
    }

    private fun followViewModel() {
        val drawingView = binding.editPad.drawingBinding.drawingView
        lifecycleScope.launch {
            // Collection stops when the screen is stopped and starts again when it is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { editViewModel.screenState.collect { onScreenState(it) } }
                launch {
                    editViewModel.detectedObjects.collect { objects ->
                        if (objects != null) {
                            binding.objectsList.submit(objects)
                            // Both views get the same list, so a tick in the list and the pad work
                            // on the same model objects.
                            drawingView.setObjects(objects)
                            refreshUi()
                        }
                    }
                }
                launch {
                    // Removed objects are hidden in both views and dropped from the pad's
                    // selection.
                    editViewModel.removedIdSet.collect { ids ->
                        binding.objectsList.setHiddenIds(ids)
                        drawingView.setHiddenIds(ids)
                    }
                }
                launch { editViewModel.preview.collect { drawingView.setImage(it) } }
                launch { editViewModel.eraseUpdated.collect { refreshUi() } }
            }
        }
    }

    private fun onScreenState(state: ScreenState) {
        when (state) {
            ScreenState.SavingImage -> showLoading(getString(R.string.popup_loading_save_image))
            ScreenState.HideSavingImage -> dismissCurrentDialog()
            ScreenState.SaveDone -> {
                dismissCurrentDialog()
                showSavedImagePopup(editViewModel.savedFile, editViewModel.sessionId, editViewModel.imageId)
            }
            ScreenState.InternetError -> {
                dismissCurrentDialog()
                // Closing the network error dialog retries the scan through onUiEvent.
                showErrorDialog(ErrorType.NETWORK, null) { dialog ->
                    dialog?.dismiss()
                    onUiEvent(EditorEvent.ScanFailed)
                }
            }
            ScreenState.NoObjectDetected -> {
                dismissCurrentDialog()
                Toast.makeText(this, R.string.editor_no_object_detected, Toast.LENGTH_SHORT).show()
            }
            ScreenState.DetectedObject -> dismissCurrentDialog()
            // A successful erase clears the strokes and the selection it used.
            ScreenState.DeleteObjectSuccess -> resetEditor()
            ScreenState.ShowInterstitialAds ->
                AdsService.showAd(this, AdsService.AdsPosition.ON_SAVE, NoOpLambda.INSTANCE)
        }
    }

    /** Retry of a failed scan, erase or save (from the error dialog). */
    override fun onUiEvent(event: ViewEvent) {
        when (event) {
            EditorEvent.ScanFailed -> {
                showLoading(getString(R.string.popup_loading_scan_objects))
                editViewModel.startAIScan()
            }
            // An erase retry applies the pad again with the current strokes and selection.
            EditorEvent.EraseFailed -> binding.editPad.apply()
            is EditorEvent.SaveImage ->
                if (event.quality == ImageQuality.NORMAL) editViewModel.saveImageToGallery()
                else editViewModel.saveLargeImageToGallery(event.quality)
            else -> super.onUiEvent(event)
        }
    }

    /** Follows a selection or stroke change: Remove is possible with a selection or a stroke. */
    fun refreshUi() {
        val drawingView = binding.editPad.drawingBinding.drawingView
        // For example, one selected object and no strokes enables Remove, while none of either
        // disables it.
        binding.btnRemove.isEnabled = drawingView.selectedIds.isNotEmpty() || drawingView.pathStack.isNotEmpty()
        // The objects button needs a scan result that is not empty.
        binding.btnObjects.isEnabled = !editViewModel.detectedObjects.value.isNullOrEmpty()
        drawingView.invalidate()
    }

    /** Clears the brush strokes and the object selection. */
    fun resetEditor() {
        val drawingView = binding.editPad.drawingBinding.drawingView
        drawingView.pathStack.clear()
        drawingView.removedPaths.clear()
        // selectedIds is cleared directly and the list does not see that, so the loop below
        // unticks each row.
        drawingView.selectedIds.clear()
        binding.objectsList.objects.forEach {
            it.isSelected = false
            // The default listener unticks the row through showChecked, which keeps the row from
            // reporting the change back as a user tick.
            binding.objectsList.selectionListener.onSelectionChanged(it.maskId, false)
        }
        refreshUi()
    }

    /** Saving adds something only after an erase since the last save. */
    fun isSaveAllowed(): Boolean = editViewModel.canSave()

    /** A save click while an ad is on screen is dropped. */
    fun handleAdShowing() {
        // It only logs the dropped click.
        editViewModel.logW(TAG, "save clicked while an ad is showing")
    }

    /** At the free-save limit, offers the reward ad that unlocks the save. */
    fun showSaveAd() {
        // When isFreeLimitReached is false, nothing happens here.
        if (isFreeLimitReached()) showRewardAdPrompt()
    }
}
