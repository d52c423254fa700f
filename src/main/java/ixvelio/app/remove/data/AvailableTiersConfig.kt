package ixvelio.app.remove.data

/** AVAILABLE_TIERS: which save tiers the tier dialog offers. */
data class AvailableTiersConfig(val pro: Boolean? = null, val high: Boolean? = null) {
    companion object {
        /**
         * Offers neither the pro nor the high tier.
         */
        val defaultConfig = AvailableTiersConfig(pro = false, high = false)
    }
}
