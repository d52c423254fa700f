package ixvelio.app.remove.data

/** REFERRER_ADS_CONFIG (no field is read yet). */
class ReferrerAdsConfig {
    companion object {
        /**
         * One shared instance; with no fields, every instance is alike.
         */
        val defaultConfig = ReferrerAdsConfig()
    }
}
