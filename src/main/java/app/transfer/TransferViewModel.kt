package app.transfer

import android.content.Context
import app.base.BaseViewModel
import app.network.RestServerInterface
import app.remoteconfig.BitmapHandler
import app.remoteconfig.SubscriptionRepository
import coil.ImageLoader

/** View model for image transfers; it also holds the Coil ImageLoader. */
class TransferViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: RestServerInterface,
    val imageLoader: ImageLoader
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call)
