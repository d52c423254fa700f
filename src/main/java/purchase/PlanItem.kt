package purchase

import billing.ProductDetails
import com.android.billingclient.api.SkuDetails

/** A premium plan on sale: its product id and the store's details (Billing 5, or only legacy SKU details). */
class PlanItem(
    val productId: String,
    @JvmField val productDetails: ProductDetails?,
    @JvmField val skuDetails: SkuDetails?,
    val title: String? = null
) {
    /** The subscription offer a purchase of this plan names, or null when the store gave none. */
    fun getOfferDetails(): ProductDetails.OfferDetails? = productDetails?.subscriptionOfferDetails?.firstOrNull()
}
