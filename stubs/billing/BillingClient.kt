// Stand-in for Play Billing's BillingClient (com.android.billingclient.api.BillingClient; not served). It answers
// unpaid: a purchase flow never starts (BILLING_UNAVAILABLE) and no purchase is ever made through it. The purchase
// state is empty unless a test sets it with setPurchasedForTest.
package billing

import android.app.Activity
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class BillingClient {

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        Log.i(TAG, "purchase flow refused for " + (params.productDetailsParamsList?.map { it.productDetails.productId }
            ?: params.skuDetailsList?.map { it.sku }))
        return BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available on this device")
    }

    /** The details of each product asked for: a subscription with one offer. */
    fun queryProductDetails(productIds: List<String>): List<ProductDetails> =
        productIds.map { ProductDetails(it, listOf(ProductDetails.OfferDetails("$it:offer")), null) }

    object BillingResponseCode {
        const val OK = 0
        const val BILLING_UNAVAILABLE = 3
    }

    companion object {
        private const val TAG = "BillingClient"
        private val purchases = MutableStateFlow<Set<String>>(emptySet())

        /** The product ids the user owns. */
        @JvmStatic
        val purchasedProductIds: StateFlow<Set<String>>
            get() = purchases

        @JvmStatic
        fun setPurchasedForTest(productId: String) {
            purchases.update { it + productId }
        }

        @JvmStatic
        fun clearPurchasesForTest() {
            purchases.value = emptySet()
        }
    }
}
