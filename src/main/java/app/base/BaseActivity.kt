/*
 * Base activity shared by the app's screens, with start-up checks, dialog helpers and navigation
 * to the editing tools. onCreate starts collectors for view events, API errors and loading state,
 * and reads the sample-image flag from the intent. It then either shows an update dialog or calls
 * the onReady hook after a short delay, and preloads a reward ad once the free save limit is
 * reached. Most dialogs are added to dialogFragments so dismissAllDialogs can close them together.
 * The saved-image popup sets hasPendingResult, and the finishUnless methods read it to decide
 * whether the current screen should finish with a close result.
 */
package app.base

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.billing.hasUnlimitedAccess
import app.common.SharePrompt
import app.enhancement.EnhancePickerResultCallback
import app.playback.SavedFile
import app.remoteconfig.RemoteConfigRepository
import app.removal.RemovePickerResultCallback
import app.ui.click.ConfirmDialogFragment
import app.ui.click.DialogButton
import app.ui.click.MessageDialogFragment
import app.ui.click.PopupDialogFragment
import app.ui.click.ProgressDialogFragment
import app.ui.click.RewardAdDialogFragment
import app.ui.click.ShareDialogFragment
import app.ui.click.TitledDialogFragment
import app.ui.click.ToolDialogFragment
import app.ui.state.ErrorType
import app.ui.state.LoadingState
import app.ui.state.ViewEvent
import app.util.initAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity

open class BaseActivity : AppCompatActivity() {

    companion object {
        /**
         * Zero as an Intent flag value sets no flags.
         */
        public const val NO_FLAG = 0
    }

    /**
     * Resolved lazily through Koin on first access. Subclasses reach it only through getViewModel,
     * which they may override.
     */
    private val viewModelLazy: BaseViewModel by viewModel()
    /**
     * Dialogs that dismissAllDialogs will close. Entries are added by the show helpers and removed
     * only when dismissAllDialogs clears the list, so an entry may point to a dialog that is
     * already gone.
     */
    private val dialogFragments = mutableListOf<DialogFragment?>()
    /**
     * Only showTitledDialog sets this. It is dismissed when loading becomes Hidden, but the
     * reference is never cleared.
     */
    private var currentDialog: DialogFragment? = null
    private var toolDialog: ToolDialogFragment? = null
    private var infoDialog: PopupDialogFragment? = null
    private var confirmDialog: ConfirmDialogFragment? = null
    private var progressDialog: ProgressDialogFragment? = null

    /**
     * Copied from the ARG_IS_SAMPLE_IMAGE extra in onCreate. openEnhanceImage and openEditPhoto
     * pass it on. When true, isFreeLimitReached returns false.
     */
    private var isSampleImage = false
    /**
     * Set to false each time the saved-image popup opens, and to true when the user picks a tool
     * or a new image from it. The finishUnless methods finish this screen only while it is true.
     */
    private var hasPendingResult = false

    /**
     * The launchers are property initializers, so they register while the activity is being
     * constructed. registerForActivityResult must run before the activity reaches STARTED.
     */
    private val removeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RemovePickerResultCallback(this))
    private val enhanceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EnhancePickerResultCallback(this))
    private val restyleLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each collector runs in its own coroutine, so a suspended collect in one does not hold up
        // the other or the rest of onCreate.
        lifecycleScope.launch(Dispatchers.Main) {
            collectViewEvents(this@BaseActivity)
        }
        lifecycleScope.launch(Dispatchers.Main) {
            collectApiErrors(this@BaseActivity)
        }
        observeLoadingState()
        // A missing intent or extra leaves the flag false.
        isSampleImage = intent?.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false) ?: false

        val versionConfig = RemoteConfigRepository.getVersionConfig()
        if (versionConfig != null) {
            // Force update wins over a normal update. In this path and the optional-update path
            // below, onReady is not scheduled here.
            if (RemoteConfigRepository.getVersionConfig()?.isForceUpdate == true) {
                val title = versionConfig.title
                    ?: getString(R.string.popup_force_update_title)
                val message = versionConfig.message
                    ?: getString(R.string.popup_force_update_body)
                val url = versionConfig.url
                // The flag is set on the shared ads object before either update dialog is shown.
                AdsService.isShowingUpdateDialog = true
                val button = ForceUpdateButton(
                    this, url
                )
                // Not cancelable and has no secondary button, so the update button is the only
                // action offered.
                MessageDialogFragment().apply {
                    this.title = title
                    this.message = message
                    primaryButton = button
                    secondaryButton = null
                    setCancelable(false)
                    icon = null
                    gravity = Gravity.START
                    onDismiss = null
                    show(supportFragmentManager, null)
                }
            } else if (RemoteConfigRepository.getVersionConfig()?.isNewUpdate == true && this is HomeActivity) {
                AdsService.isShowingUpdateDialog = true
                val title = versionConfig.title
                    ?: getString(R.string.popup_update_available_title)
                // A remote message is used as it stands. Without one, the string resource is
                // filled with latestAppVersion and parsed as HTML.
                val message = (versionConfig.message
                    ?: Html.fromHtml(
                        getString(
                            R.string.popup_update_available_body,
                            RemoteConfigRepository.getFetchConfig().latestAppVersion
                        ), Html.FROM_HTML_MODE_COMPACT
                    ))
                MessageDialogFragment().apply {
                    this.title = title
                    this.message = message
                    primaryButton = UpdateButton(
                        this@BaseActivity,
                        versionConfig.url
                    )
                    secondaryButton = LaterButton(this@BaseActivity)
                    setCancelable(true)
                    icon = null
                    gravity = Gravity.START
                    onDismiss = UpdateDialogDismissListener(this@BaseActivity)
                    show(supportFragmentManager, null)
                }
            } else {
                // onReady runs on Main 200 ms after onCreate. The coroutine belongs to the
                // lifecycle scope, so it is cancelled if the activity is destroyed first.
                lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    delay(200)
                    onReady()
                }
            }
        } else {
            lifecycle.coroutineScope.launch(Dispatchers.Main) {
                delay(200)
                onReady()
            }
        }
        // Runs after the update branch whatever the outcome, so the ad can start loading while an
        // update dialog is showing.
        showRewardAdIfNeeded()
    }

    /**
     * Open so a subclass can return its own view model. The loading observer and the saved-image
     * popup both go through this method.
     */
    open fun getViewModel(): BaseViewModel {
        return this.viewModelLazy;
    }

    open fun onReady() {
    }

    open fun onResultDelivered() {

    }

    open fun onUiEvent(event: ViewEvent) {
    }

    open fun onRewardDeclined() {

    }

    /**
     * Only sets RESULT_OK with extra_close true. The caller still has to call finish, as the
     * finishUnless methods and popup actions do.
     */
    fun setCloseResult() {
        val data = Intent()
        data.putExtra("extra_close", true)
        setResult(RESULT_OK, data)
    }

    /**
     * Finishes with a close result only after the saved-image popup has set hasPendingResult, and
     * never on EditPhotoActivity itself. The next two methods follow the same rule for their own
     * screens.
     */
    open fun finishUnlessEditor() {
        if (hasPendingResult && this !is EditPhotoActivity) {
            setCloseResult()
            finish()
        }
    }

    open fun finishUnlessEnhance() {
        if (hasPendingResult && this !is EnhanceImageActivity) {
            setCloseResult()
            finish()
        }
    }

    open fun finishUnlessRestyle() {
        if (hasPendingResult && this !is RestyleActivity) {
            setCloseResult()
            finish()
        }
    }

    open fun observeLoadingState() {
        lifecycleScope.launch(Dispatchers.Main) {
            this@BaseActivity
                .repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        getViewModel().loadingState.collect { state ->
                            when (state) {
                                // Hidden also dismisses currentDialog, so a titled dialog closes
                                // together with the progress dialog.
                                LoadingState.Hidden -> {
                                    progressDialog?.dismiss()
                                    progressDialog = null
                                    dismissCurrentDialog()
                                }

                                is LoadingState.Showing -> {
                                    val title = state.messageRes
                                    // A new progress dialog is created only when none is attached.
                                    // For example, two Showing states in a row create one dialog,
                                    // and the second only replaces its title text.
                                    if (progressDialog?.isAdded != true) {
                                        val titleText = getString(title)
                                        progressDialog = ProgressDialogFragment().apply {
                                            arguments = Bundle().apply {
                                                putString("dialog_title", titleText)
                                            }
                                        }
                                        progressDialog?.show(
                                            supportFragmentManager,
                                            "ProgressDialogFragment"
                                        )
                                        // Tracked so that dismissAllDialogs can close it as well.
                                        // Once dismissed, isAdded turns false and the next Showing
                                        // state creates a fresh dialog.
                                        dialogFragments.add(progressDialog)
                                    } else if (progressDialog?.isAdded == true) {
                                        progressDialog?.binding?.tvTitle?.setText(title)
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Reads the saved-image counter from the snap_edit preferences. With maxFreeDownloadCount 3
     * and a count of 3, the result is true unless the user has unlimited access or is working on a
     * sample image. A missing limit falls back to Int.MAX_VALUE.
     */
    fun isFreeLimitReached(): Boolean {
        val prefs =
            IxveLioApplication.instance.getSharedPreferences("snap_edit", MODE_PRIVATE)
        val count = prefs.getInt("SAVED_IMAGE_COUNT", 0)
        return count >= (RemoteConfigRepository.getFetchConfig().maxFreeDownloadCount ?: Int.MAX_VALUE) &&
                !hasUnlimitedAccess() &&
                !isSampleImage
    }

    /**
     * Only preloads the ad for the MAX_FREE_REWARD_ADS position, and skips the load if an ad is
     * already loaded. showRewardAdPrompt is what displays it.
     */
    fun showRewardAdIfNeeded() {
        if (!AdsService.isRewardAdLoaded() &&
            isFreeLimitReached()
        ) {
            AdsService.loadRewardAd(AdsService.AdsPosition.MAX_FREE_REWARD_ADS)
        }
    }

    fun showSecondaryInfoDialog() {
        // Fragment transactions committed after state is saved throw, so nothing is shown unless
        // the activity is at least STARTED. Earlier dialogs are closed first, so only one tracked
        // dialog stays open.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        dismissAllDialogs()
        infoDialog = PopupDialogFragment().apply {
            this.mode = 2
        }
        infoDialog?.show(supportFragmentManager, "")
        dialogFragments.add(infoDialog)
    }

    fun showInfoDialog() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        dismissAllDialogs()
        infoDialog = PopupDialogFragment().apply {
            this.mode = 1
        }
        infoDialog?.show(supportFragmentManager, "")
        dialogFragments.add(infoDialog)
    }

    /**
     * Unlike the info dialogs, this has no lifecycle check and does not dismiss other dialogs. Any
     * open dialogs stay underneath it.
     */
    fun showConfirmDialog(
        title: String = "",
        contentText: String?,
        cancelText: String = getString(R.string.common_cancel),
        okText: String = "OK",
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)? = null
    ) {
        confirmDialog = ConfirmDialogFragment()
        confirmDialog?.apply {
            this.titleText = title
            this.contentText = contentText
            this.cancelText = cancelText
            this.confirmText = okText
            this.onConfirm = onConfirm
            this.onCancel = onCancel
        }
        confirmDialog?.show(supportFragmentManager, "")
        dialogFragments.add(confirmDialog)
    }

    /**
     * Maps errorType to a title, icon and button labels. A non-null message replaces the default
     * body text. This dialog is not added to dialogFragments, so dismissAllDialogs leaves it open.
     */
    open fun showErrorDialog(
        errorType: ErrorType,
        message: String?,
        onCompleted: ((Dialog?) -> Unit)?
    ) {
        val title = getString(
            when (errorType) {
                ErrorType.NETWORK -> R.string.popup_error_no_connection_title
                ErrorType.API -> R.string.popup_error_unknown_title
                ErrorType.SERVER_OUTAGE -> R.string.popup_error_timeout_title
            }
        )
        val message = message ?: getString(
            when (errorType) {
                ErrorType.NETWORK -> {
                    R.string.popup_error_no_connection_body
                }

                ErrorType.API -> {
                    R.string.popup_error_unknown_body
                }

                ErrorType.SERVER_OUTAGE -> {
                    R.string.popup_error_timeout_body
                }
            }
        )
        val icon = when (errorType) {
            ErrorType.NETWORK -> R.drawable.ic_connection_lost
            ErrorType.API -> R.drawable.ic_connectivity_error
            ErrorType.SERVER_OUTAGE -> R.drawable.ic_server_outage
        }

        // NETWORK and API get Retry plus OK. SERVER_OUTAGE gets OK and a secondary button labelled
        // with the empty string resource.
        val primaryBtnText = when (errorType) {
            ErrorType.NETWORK,
            ErrorType.API -> {
                R.string.common_retry
            }

            else -> {
                R.string.common_ok
            }
        }

        val secondaryBtnText = when (errorType) {
            ErrorType.NETWORK,
            ErrorType.API -> {
                R.string.common_ok
            }

            else -> {
                R.string.empty
            }
        }

        val primary =
            object : DialogButton {
                override fun label(): String {
                    return getString(primaryBtnText)
                }

                // For NETWORK and API the primary button hands the dialog to onCompleted, which is
                // left to dismiss it or retry. For SERVER_OUTAGE it finishes the activity.
                override fun onClick(dialog: Dialog?) {
                    when (errorType) {
                        ErrorType.API,
                        ErrorType.NETWORK -> {
                            onCompleted?.invoke(dialog)
                        }

                        ErrorType.SERVER_OUTAGE -> {
                            finish()
                        }

                        else -> {
                            dialog?.dismiss()
                        }
                    }
                }
            }

        val secondary =
            object : DialogButton {
                override fun label(): String {
                    return getString(secondaryBtnText)
                }

                // The secondary button only closes the dialog and does not call onCompleted.
                override fun onClick(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            }

        MessageDialogFragment().apply {
            this.title = title
            this.message = message
            this.primaryButton = primary
            this.secondaryButton = secondary
            this.setCancelable(false)
            this.icon = icon
            this.gravity = Gravity.CENTER
            this.onDismiss = null
            this.show(supportFragmentManager, null)
        }
    }

    /**
     * All three picker methods open ImagePickerActivity, differing only in the FEATURE extra. The
     * result goes to the callback registered with the matching launcher. Only this one is open for
     * override.
     */
    open fun launchRemovePicker(shouldSendResult: Boolean = false) {
        val intent =
            Intent(this, ImagePickerActivity::class.java).apply {
                putExtra("FEATURE", "REMOVAL")
                putExtra("SHOULD_SEND_RESULT", shouldSendResult)
            }
        removeLauncher.launch(intent)
    }

    fun launchEnhancePicker(shouldSendResult: Boolean = false) {
        val intent =
            Intent(this, ImagePickerActivity::class.java).apply {
                putExtra("FEATURE", "ENHANCE")
                putExtra("SHOULD_SEND_RESULT", shouldSendResult)
            }
        enhanceLauncher.launch(intent)
    }

    fun launchRestylePicker(shouldSendResult: Boolean = false) {
        val intent = Intent(this, ImagePickerActivity::class.java).apply {
            putExtra("FEATURE", "RESTYLE")
            putExtra("SHOULD_SEND_RESULT", shouldSendResult)
        }
        restyleLauncher.launch(intent)
    }

    /**
     * Passes the sample flag on, so onCreate in the next screen reads the same value.
     */
    open fun openEnhanceImage() {
        val intent =
            Intent(this, EnhanceImageActivity::class.java).apply {
                putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            }
        startActivity(intent)
    }

    fun openEditPhoto() {
        val intent =
            Intent(this, EditPhotoActivity::class.java).apply {
                putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            }
        startActivity(intent)
    }

    /**
     * Same guard and dismiss-first order as the info dialogs. The new dialog becomes
     * currentDialog, which is what dismissCurrentDialog and a Hidden loading state close.
     */
    fun showTitledDialog(withTitle: String = "") {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        dismissAllDialogs()
        currentDialog = TitledDialogFragment().apply {
            this.arguments = Bundle().apply {
                putString("dialog_title", withTitle)
            }
        }
        currentDialog?.show(supportFragmentManager, "")
        dialogFragments.add(currentDialog)
    }

    /**
     * Leaves currentDialog and its dialogFragments entry in place after dismissing.
     */
    fun dismissCurrentDialog() {
        currentDialog?.dismiss()
    }

    /**
     * Dismisses every tracked dialog and then empties the list. The typed fields such as
     * progressDialog and infoDialog keep their references.
     */
    fun dismissAllDialogs() {
        dialogFragments.forEach {
            it?.dismiss()
        }
        dialogFragments.clear()
    }

    /**
     * Has no lifecycle check and is not tracked. Accepting shows the preloaded MAX_FREE_REWARD_ADS
     * ad with the reward, close and error callbacks. Declining calls the onRewardDeclined hook.
     */
    fun showRewardAdPrompt() {
            RewardAdDialogFragment().apply {
                onAccept = {
                    AdsService.showRewardAd(
                        this@BaseActivity,
                        AdsService.AdsPosition.MAX_FREE_REWARD_ADS,
                        RewardEarnedCallback(this@BaseActivity),
                        RewardAdClosedCallback(this@BaseActivity),
                        RewardAdErrorCallback,
                        false
                    )
                }
                onDecline = {
                    onRewardDeclined()
                }
                show(supportFragmentManager, null)
            }
    }

    fun showSavedImagePopup(
        savedFile: SavedFile?,
        sessionId: String?,
        transactionId: String?
    ) {
        // The lifecycle check runs first, so no launch event is logged when the popup cannot be
        // shown. Null session or transaction ids are logged as empty strings.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        initAnalytics(this)
        Firebase.analytics.logEvent(
            "POPUP_SAVED_IMAGE_LAUNCH",
            Bundle().apply {
                putString("session_id", sessionId ?: "")
                putString("image_id", transactionId ?: "")
            },
        )
        // Each new popup clears any pending result left by an earlier one.
        hasPendingResult = false
        toolDialog =
            ToolDialogFragment().apply {
                imageUri = savedFile?.imageUri
                // Reads only the image bounds without decoding pixels. The size is null if there
                // is no URI or the stream cannot be opened. If decoding fails, BitmapFactory sets
                // both dimensions to -1.
                imageSize =
                    savedFile?.imageUri?.let { uri ->
                        val options =
                            BitmapFactory.Options().apply {
                                inJustDecodeBounds =
                                    true
                            }
                        IxveLioApplication.instance.contentResolver.openInputStream(
                            uri
                        )?.use {
                            BitmapFactory.decodeStream(it, null, options)
                            Pair(options.outWidth, options.outHeight)
                        }
                    }
                // The tool follows the current screen: EditPhotoActivity gives REMOVE_OBJECTS,
                // EnhanceImageActivity gives ENHANCE, and any other screen gives RESTYLE.
                tool =
                    when (this@BaseActivity) {
                        is EditPhotoActivity -> ToolDialogFragment.Tool.REMOVE_OBJECTS
                        is EnhanceImageActivity -> ToolDialogFragment.Tool.ENHANCE
                        else -> ToolDialogFragment.Tool.RESTYLE
                    }
                // Does nothing when the saved file has no editUri. Otherwise it marks a pending
                // result and asks the view model to open the chosen tool. Restyle logs no event.
                onToolSelected = { tool ->
                    savedFile?.editUri?.let { mediaId ->
                        hasPendingResult = true
                        when (tool) {
                            ToolDialogFragment.Tool.REMOVE_OBJECTS -> {
                                Firebase.analytics.logEvent(
                                    "POPUP_SAVED_IMAGE_CLICK_REMOVE_OBJECT",
                                    Bundle(),
                                )
                                getViewModel().openRemoveObjects(mediaId)
                            }

                            ToolDialogFragment.Tool.ENHANCE -> {
                                Firebase.analytics.logEvent(
                                    "POPUP_SAVED_IMAGE_CLICK_ENHANCE_IMAGE",
                                    Bundle(),
                                )
                                getViewModel().openEnhance(mediaId)
                            }

                            ToolDialogFragment.Tool.RESTYLE -> {
                                getViewModel().openRestyle(mediaId)
                            }
                        }
                    }
                }
                // Opens the picker that matches the current screen, then closes this screen with a
                // close result. The launcher is called before finish.
                onNewImage = {
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE",
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", transactionId ?: "")
                        },
                    )
                    hasPendingResult = true
                    if (this@BaseActivity is EditPhotoActivity) {
                        launchRemovePicker()
                    } else if (this@BaseActivity is EnhanceImageActivity) {
                        launchEnhancePicker()
                    } else {
                        launchRestylePicker()
                    }
                    setCloseResult()
                    finish()
                }
                // Shares the saved image URI through a system chooser with no title. Nothing
                // happens when there is no image URI.
                onShare = {
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_SHARE",
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", transactionId ?: "")
                        },
                    )
                    savedFile?.imageUri?.let { uri ->
                        val shareIntent =
                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_STREAM, uri)
                                type = "image/*"
                            }
                        this@BaseActivity.startActivity(Intent.createChooser(shareIntent, null))
                    }
                }
                // Returns the close result and finishes, the same as the end of onNewImage, but
                // without opening a picker.
                onGoHome = {
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_GO_HOME",
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", transactionId ?: "")
                        },
                    )
                    setCloseResult()
                    finish()
                }
                // The share prompt appears only if no tool or new image was chosen, sharing has
                // not been submitted according to the preferences, and SharePrompt.shown is false.
                // Setting the flag right after keeps the prompt from showing again while it stays
                // true.
                onClose = {
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_CLOSE",
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", transactionId ?: "")
                        },
                    )
                    if (!hasPendingResult &&
                        !IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                            .getBoolean("submitted_sharing", false) &&
                        !SharePrompt.shown
                    ) {
                        ShareDialogFragment().apply {
                            listener = ShareDialogCloseListener
                            show(supportFragmentManager, "")
                        }
                        SharePrompt.shown = true
                    }
                }
            }
        // Tracked so that a later dismissAllDialogs, for example from another show helper, closes
        // this popup as well.
        toolDialog?.show(supportFragmentManager, "")
        dialogFragments.add(toolDialog)
    }
}
