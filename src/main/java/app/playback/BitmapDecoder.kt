package app.playback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Decodes a Base64 image; an empty string, or bytes that are no image, give a blank (transparent) bitmap. */
object BitmapDecoder {
    @JvmStatic
    fun decode(base64: String, context: Context): Bitmap {
        // Base64.decode throws on text that is not Base64; only bytes that are no image fall back.
        val bytes = if (base64.isEmpty()) ByteArray(0) else Base64.decode(base64, Base64.DEFAULT)
        // The fallback is one transparent pixel, 1×1.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }
}
