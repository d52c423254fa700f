package ixvelio.app.remove.data

/** INTERSTITIAL_ADS: the interstitial shows after this many removals. */
data class InterstitialAdsConfig(val enable: Boolean? = null, val afterRemoveTimes: Int? = null)
