package ixvelio.app.remove.screen.premium

import android.content.Context
import app.base.BaseViewModel
import app.network.ImageRepository
import app.remoteconfig.BitmapHandler
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.SubscriptionRepository
import billing.BillingClient
import com.android.billingclient.api.SkuDetails
import purchase.PlanItem

/** The premium plan screen's view model: the plans on sale and the billing client that buys them. */
class PremiumPlanViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ImageRepository
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    @JvmField
    val billing = Billing(BillingClient())

    /** The store connection the purchase flow goes through. */
    class Billing(@JvmField val billingClient: BillingClient)

    /**
     * One item per PREMIUM_PLANS entry, with the store's product details; a product the store has
     * no such details for is sold through its legacy SKU details.
     */
    fun loadPlans(): List<PlanItem> {
        // Plans without a productId are dropped, which is what makes the !! below hold.
        val plans = RemoteConfigRepository.getPremiumPlans().orEmpty().filter { it.productId != null }
        val details = billing.billingClient.queryProductDetails(plans.map { it.productId!! })
        return plans.map { plan ->
            val id = plan.productId!!
            // Matched by id, since the store may return details in any order or leave some out.
            val productDetails = details.firstOrNull { it.productId == id }
            // Exactly one of productDetails and skuDetails is set on each item.
            PlanItem(id, productDetails, if (productDetails == null) SkuDetails(id) else null, plan.title)
        }
    }
}
