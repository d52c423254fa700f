package app.base

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of a picker started from a screen (kind 0 restyle, 1 remove, 2 enhance). When the child
 * sent the close result (setCloseResult), the calling screen closes unless it is that tool's screen.
 */
class ActivityResultHandler(private val activity: BaseActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A cancelled result, no data, or a missing or false extra_close leaves the calling screen
        // open.
        if (result.resultCode != Activity.RESULT_OK ||
            result.data?.getBooleanExtra("extra_close", false) != true
        ) return
        // Any kind other than 0 or 1 is handled as enhance.
        when (kind) {
            0 -> activity.finishUnlessRestyle()
            1 -> activity.finishUnlessEditor()
            else -> activity.finishUnlessEnhance()
        }
    }
}
