package ixvelio.app.remove.data

/** NATIVE_ADS. */
data class NativeAdsConfig(val enable: Boolean? = null)
