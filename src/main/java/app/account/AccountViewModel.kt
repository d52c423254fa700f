package app.account

import android.app.Application
import androidx.lifecycle.ViewModel
import app.network.RestServerInterface
import app.remoteconfig.BitmapHandler
import app.remoteconfig.SubscriptionRepository
import app.store.SharedStore

/** View model of the account screen; the only one that also holds the SharedStore. */
class AccountViewModel(
    val bitmapHandler: BitmapHandler,
    val subscriptionRepository: SubscriptionRepository,
    val application: Application,
    val sharedStore: SharedStore,
    val call: RestServerInterface
) : ViewModel()
