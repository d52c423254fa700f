package ixvelio.app.remove.data

/** CONFIG: fetch interval, latest version, free-save limit, watermark and request timeout. Unset = null. */
data class FetchConfig(
    val fetchIntervalInHours: Long? = null,
    val latestAppVersion: String? = null,
    val maxFreeDownloadCount: Int? = null,
    val enableWaterMark: Boolean? = null,
    val requestTimeoutInSecond: Long? = null
) {
    companion object {
        /**
         * Every field is null, so each setting reads as unset.
         */
        val defaultConfig = FetchConfig()
    }
}
