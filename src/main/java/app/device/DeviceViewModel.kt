package app.device

import android.content.Context
import app.base.BaseViewModel
import app.network.RestServerInterface
import app.remoteconfig.BitmapHandler
import app.remoteconfig.SubscriptionRepository

/** View model of the device screen. */
class DeviceViewModel(
    subscriptionRepository: SubscriptionRepository,
    bitmapHandler: BitmapHandler,
    context: Context,
    call: RestServerInterface
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call)
