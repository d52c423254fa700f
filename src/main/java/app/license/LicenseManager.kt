package app.license

import billing.BillingClient

/** The premium flag: a user is premium when the billing client holds a purchase for them. */
object LicenseManager {
    /**
     * Any purchased product counts; which product was bought is not checked.
     */
    fun isPremiumEnabled(): Boolean = BillingClient.purchasedProductIds.value.isNotEmpty()
}
