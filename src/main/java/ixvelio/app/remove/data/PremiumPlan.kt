package ixvelio.app.remove.data

/** One entry of PREMIUM_PLANS: the store product the plan sells, and its title if the config gives one. */
data class PremiumPlan(val productId: String? = null, val title: String? = null)
