package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ixvelio.app.remove.R

/** The settings banner inviting a user who is not pro to unlock pro. */
class UnlockProBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_unlock_pro_banner)
        // Title first, then body; the vertical orientation set above stacks them in the order they
        // are added.
        addView(TextView(context).apply { setText(R.string.unlock_pro_title) })
        addView(TextView(context).apply { setText(R.string.unlock_pro_body) })
    }
}
