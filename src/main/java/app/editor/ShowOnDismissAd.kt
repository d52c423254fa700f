package app.editor

import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity

/** Tier dialog dismissed without a choice: shows the on-save interstitial, nothing is saved. */
class ShowOnDismissAd(private val activity: EditPhotoActivity) : () -> Unit {
    override fun invoke() {
        // Same as cancelling: the ad's completion does nothing, so no save follows.
        AdsService.showAd(activity, AdsService.AdsPosition.ON_SAVE, NoOpLambda.INSTANCE)
    }
}
