package app.setting

import android.view.View
import app.settings.SettingsViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.setting.SettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Collected while the settings screen is started: follows the view model's pro status, showing
 * the unlock-pro banner only to a user who is not pro and titling the premium row accordingly.
 */
class SettingFlowBlock(
    private val activity: SettingActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Resolving settingsLazy creates the view model on first use. The cast fails if it holds
        // any other type.
        val viewModel = activity.settingsLazy.value as SettingsViewModel
        // Collecting a StateFlow never completes: this suspends until the collecting scope is
        // cancelled, and it runs again on every change.
        viewModel.subscriptionRepository.isPro.collect { pro ->
            val binding = activity.binding
            binding.bannerUnlockPro.visibility = if (pro) View.GONE else View.VISIBLE
            binding.tvProTitle.setText(if (pro) R.string.setting_pro_active else R.string.setting_premium_plan)
        }
    }
}
