package app.settings

import android.content.Context
import app.base.BaseViewModel
import app.network.RestServerInterface
import app.remoteconfig.BitmapHandler
import app.remoteconfig.SettingsRepository
import app.remoteconfig.SubscriptionRepository

/** View model of the settings screen (SettingActivity). */
class SettingsViewModel(
    val settingsRepository: SettingsRepository,
    subscriptionRepository: SubscriptionRepository,
    bitmapHandler: BitmapHandler,
    context: Context,
    call: RestServerInterface
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call)
