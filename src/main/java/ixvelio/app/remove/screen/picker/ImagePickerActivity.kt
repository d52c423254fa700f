package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.restyle.RestyleActivity

/**
 * Lets the user pick an image with the system picker, makes it the working image and opens the
 * screen of the FEATURE it was started for (REMOVAL, ENHANCE or RESTYLE). It ends with RESULT_OK;
 * with SHOULD_SEND_RESULT the result also asks the caller to close (setCloseResult).
 */
class ImagePickerActivity : BaseActivity() {

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        onImagePicked(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.screen_picker_title) })
        // Only on a fresh start: after recreation the pending result still reaches pickImage, and
        // launching again would open a second picker.
        if (savedInstanceState == null) {
            pickImage.launch("image/*")
        }
    }

    private fun onImagePicked(uri: Uri?) {
        // A cancelled pick, or an image that could not be stored, ends with RESULT_CANCELED.
        if (uri == null || !getViewModel().bitmapHandler.saveWorkingImage(uri)) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        // A missing or unknown FEATURE opens the editor.
        when (intent.getStringExtra("FEATURE")) {
            "ENHANCE" -> openEnhanceImage()
            "RESTYLE" -> startActivity(
                Intent(this, RestyleActivity::class.java)
                    .putExtra("ARG_IS_SAMPLE_IMAGE", intent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false))
            )
            else -> openEditPhoto()
        }
        if (intent.getBooleanExtra("SHOULD_SEND_RESULT", false)) setCloseResult() else setResult(RESULT_OK)
        finish()
    }
}
