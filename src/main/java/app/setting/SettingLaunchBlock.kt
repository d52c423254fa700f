package app.setting

import app.settings.SettingsViewModel
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs once when the settings screen launches: resolves the settings view model (through
 * SettingDependencyProvider) and wires the premium entries, the unlock-pro banner and the premium
 * plan row, to the plan screen.
 */
class SettingLaunchBlock(
    private val activity: SettingActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The value is read only so that the view model is resolved at launch rather than on first
        // use.
        activity.settingsLazy.value as SettingsViewModel
        val binding = activity.binding
        // Both entries open the same plan screen. Each passes its own string to createIntent, so
        // the two can be told apart there.
        binding.bannerUnlockPro.setOnClickListener {
            activity.startActivity(PremiumPlanActivity.createIntent(activity, "setting_banner"))
        }
        binding.layoutPremiumPlan.setOnClickListener {
            activity.startActivity(PremiumPlanActivity.createIntent(activity, "setting_premium_plan"))
        }
    }
}
