/*
 * Handles a click in one of three ways, chosen by kind. Kind 0 opens the premium plan screen from
 * a ToolDialogFragment. Kind 1 runs an EditPhotoActivity's save flow: it checks for ads, records
 * the first save click, then either saves directly for premium users or offers a quality-tier
 * dialog or an ad with a save-progress callback. Any other kind logs a home-page event and
 * switches a HomeActivity to tab 1.
 */
package app.ui.click

import android.os.Bundle
import android.view.View
import app.editor.ShowOnCancelAd
import app.editor.ShowOnDismissAd
import app.editor.ShowOnSaveAdWithFallback
import app.editor.ShowSaveProgress
import app.license.LicenseManager
import app.remoteconfig.RemoteConfigRepository
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/**
 * The target's type must match kind: ToolDialogFragment for 0, EditPhotoActivity for 1 and
 * HomeActivity otherwise, or the cast fails on click.
 */
class ClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> { (target as ToolDialogFragment).startActivity(PremiumPlanActivity.createIntent(target.requireContext(), "download_image_banner")) }
            1 -> {
                val activity = target as EditPhotoActivity
                if (activity.isSaveAllowed()) {
                    // While an ad is already showing, the activity handles the click and the rest
                    // of the save flow is skipped.
                    if (AdsService.isAdShowing()) {
                        activity.handleAdShowing()
                        return
                    }
                    activity.showSaveAd()
                }
                // This runs whether or not saving was allowed, and it passes no callback.
                AdsService.showAd(AdsService.AdsPosition.ON_SAVE, null)
                val viewModel = activity.getViewModel()
                // The flag limits tracking to the first save click.
                if (!viewModel.clickSaveTracked) viewModel.trackFirstClickSave(true)
                if (LicenseManager.isPremiumEnabled()) {
                    val viewModel = activity.getViewModel()
                    // With several qualities, premium saves the last one, so [A, B, C] saves C
                    // through the large-image path; a single quality uses the plain save.
                    if (viewModel.getImageQualities().size > 1) viewModel.saveLargeImageToGallery(viewModel.getImageQualities().last(), false)
                    else viewModel.saveImageToGallery()
                } else {
                    // The tier dialog needs more than one quality and the pro or high tier
                    // enabled; `== true` treats a null flag as off.
                    if (activity.getViewModel().getImageQualities().size > 1 && (RemoteConfigRepository.getAvailableTiersConfig().pro == true || RemoteConfigRepository.getAvailableTiersConfig().high == true)) {
                        val sessionId = activity.getSessionId()
                        val imageId = activity.getImageId()
                        Bundle()
                        val bundle = Bundle()
                        // A null session id is logged as an empty string.
                        bundle.putString("session_id", sessionId ?: "")
                        bundle.putString("image_id", imageId)
                        Firebase.analytics.logEvent("POPUP_SELECT_TIER_LAUNCH", bundle)
                        DownloadImageSelectionFragment().apply {
                            arguments = Bundle().apply {
                                // Qualities are passed by name, in list order.
                                putStringArray("ARG_IMAGE_QUALITIES", activity.getViewModel().getImageQualities().map { it.name }.toTypedArray())
                                putSerializable("ARG_SESSION_ID", activity.getSessionId())
                            }
                            // Each dialog outcome gets its own callback bound to the activity.
                            onConfirm = ShowOnSaveAdWithFallback(activity)
                            onCancel = ShowOnCancelAd(activity)
                            onDismiss = ShowOnDismissAd(activity)
                        }.show(activity.supportFragmentManager, "DownloadImageSelectionFragment")
                    } else AdsService.showAdWithCallback(activity, AdsService.AdsPosition.ON_SAVE, ShowSaveProgress(activity))
                }
            }
            else -> {
                val activity = target as HomeActivity
                val bundle = Bundle()
                // The event is logged with an empty bundle.
                Firebase.analytics.logEvent("HOMEPAGE_CLICK_BUTTON_REMOVE", bundle)
                activity.selectTab(1)
            }
        }
    }
}
