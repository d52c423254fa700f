package ixvelio.app.remove.data

/** APP_OPEN_ADS. */
data class AppOpenAdsConfig(val enable: Boolean? = null)
