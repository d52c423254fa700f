package app.playback

import android.os.Bundle

/** An analytics event name with its parameters, logged by the app's popups. */
data class AnalyticsEvent(val name: String, val params: Bundle? = null) {
    /** The `$default` shape Java callers use: mask bit 2 leaves [params] null. */
    constructor(name: String, params: Bundle?, mask: Int) : this(name, if (mask and 2 != 0) null else params)
}
