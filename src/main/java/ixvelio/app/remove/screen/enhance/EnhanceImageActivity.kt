/*
 * Shows the enhance screen in the shared tool layout: it sets the title, gets the working image
 * path from the view model's bitmap handler, decodes it and displays the bitmap.
 */
package ixvelio.app.remove.screen.enhance

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseActivity
import ixvelio.app.remove.R

/** The enhance screen: shows the working image it was opened with. */
class EnhanceImageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tool_screen)
        findViewById<TextView>(R.id.tvScreenTitle).setText(R.string.screen_enhance_title)
        val handler = getViewModel().bitmapHandler
        // When decoding yields null, the image view is left as inflated.
        handler.decodeBitmap(handler.getImagePath())?.let {
            findViewById<ImageView>(R.id.ivWorkingImage).setImageBitmap(it)
        }
    }
}
