package toast

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.playback.AnalyticsEvent
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R

/**
 * The app's own toast: a banner with an icon and a message at the top of the screen. It closes on
 * tap or after [DURATION_MS], and logs its launch, auto-dismiss and tap-close events.
 */
class Popup private constructor(private val builder: Builder) {

    class Builder {
        @JvmField var message: String = ""
        @JvmField var iconRes: Int = 0
        @JvmField var launchEvent: AnalyticsEvent? = null
        @JvmField var autoDismissEvent: AnalyticsEvent? = null
        @JvmField var tapCloseEvent: AnalyticsEvent? = null
        private var style: Int = STYLE_INFO

        /** [STYLE_INFO] or [STYLE_WARNING]. */
        fun setStyle(style: Int): Builder = apply { this.style = style }

        fun build(): Popup = Popup(this)

        internal fun style() = style
    }

    /** Shows the banner in [parent], or in the activity's content view when null. */
    fun show(activity: Activity, parent: ViewGroup?) {
        // The FrameLayout params below put the banner at the top only in a FrameLayout parent,
        // such as the content view.
        val container = parent ?: activity.findViewById(android.R.id.content)
        val view = TextView(activity).apply {
            text = builder.message
            gravity = Gravity.CENTER_VERTICAL
            // An iconRes of 0 shows no icon.
            setCompoundDrawablesRelativeWithIntrinsicBounds(builder.iconRes, 0, 0, 0)
            setBackgroundColor(ContextCompat.getColor(activity,
                if (builder.style() == STYLE_WARNING) R.color.toast_warning_background else R.color.toast_info_background))
        }
        view.setOnClickListener {
            // Whichever of tap and timeout comes first removes the view and logs; the other then
            // finds no parent and does nothing.
            if (view.parent != null) {
                container.removeView(view)
                log(builder.tapCloseEvent)
            }
        }
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        log(builder.launchEvent)
        view.postDelayed({
            if (view.parent != null) {
                container.removeView(view)
                log(builder.autoDismissEvent)
            }
        }, DURATION_MS)
    }

    private fun log(event: AnalyticsEvent?) {
        // A null event logs nothing, so each of the three events is optional.
        event?.let { Firebase.analytics.logEvent(it.name, it.params) }
    }

    companion object {
        const val STYLE_INFO = 1
        const val STYLE_WARNING = 2
        const val DURATION_MS = 3000L
    }
}
