package app.removal

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.base.ActivityResultHandler
import app.base.BaseActivity

/** Result of the remove-objects picker. */
class RemovePickerResultCallback(activity: BaseActivity) :
    ActivityResultCallback<ActivityResult> by ActivityResultHandler(activity, 1)
