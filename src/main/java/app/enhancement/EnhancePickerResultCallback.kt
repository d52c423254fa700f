package app.enhancement

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.base.ActivityResultHandler
import app.base.BaseActivity

/** Result of the enhance picker. */
class EnhancePickerResultCallback(activity: BaseActivity) :
    ActivityResultCallback<ActivityResult> by ActivityResultHandler(activity, 2)
