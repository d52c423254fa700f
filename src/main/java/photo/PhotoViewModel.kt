package photo

import android.content.Context
import app.base.BaseViewModel
import app.network.ImageRepository
import app.remoteconfig.BitmapHandler
import app.remoteconfig.SubscriptionRepository

/** View model with the four base dependencies. */
class PhotoViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ImageRepository
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call)
