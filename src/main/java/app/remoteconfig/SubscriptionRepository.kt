/*
 * Derives the pro flag from the billing client's purchased product ids.
 */
package app.remoteconfig

import android.content.Context
import app.license.LicenseManager
import billing.BillingClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The user's subscription state, read from the billing client's purchases. */
class SubscriptionRepository(context: Context) {
    /**
     * Any purchase means pro and an empty set means not pro. Until the first emission, the value
     * comes from LicenseManager.isPremiumEnabled(). Eagerly starts collecting as soon as the
     * repository is built.
     */
    val isPro: StateFlow<Boolean> = BillingClient.purchasedProductIds
        .map { it.isNotEmpty() }
        .stateIn(CoroutineScope(Dispatchers.Unconfined), SharingStarted.Eagerly, LicenseManager.isPremiumEnabled())
}
