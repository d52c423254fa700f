package app.remoteconfig

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.gallery.SavedFile
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Image files of the editor. The working image is kept twice in the app's files: full size
 * (getImagePath, for full-size saves) and scaled to the preview size of the remote config
 * (getOriginalImagePath, what the editor shows, scans and erases). Uploads go through cache files.
 */
class BitmapHandler(private val context: Context) {

    fun getImagePath(): String = File(context.filesDir, "image.jpg").path

    fun getOriginalImagePath(): String = File(context.filesDir, "original_image.jpg").path

    /** Makes the image at uri the working image; false when it cannot be read. */
    fun saveWorkingImage(uri: Uri): Boolean = try {
        // openInputStream may return null, and decodeStream returns null for undecodable data;
        // both end as false.
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        if (bitmap == null) false else {
            // The full-size copy is written first, as JPEG at quality 95 of 100.
            File(getImagePath()).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            // The long side is capped at getStandardDimension. The !! holds because scaleBitmap
            // returns null only for a null bitmap.
            val preview = scaleBitmap(bitmap, RemoteConfigRepository.getStandardDimension())!!
            File(getOriginalImagePath()).outputStream().use { preview.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            true
        }
    } catch (e: IOException) {
        false
    }

    fun decodeBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    /** Width and height of the full-size working image. */
    fun getImageSize(): Pair<Int, Int> {
        // inJustDecodeBounds reads only the header, so no pixels are allocated. For a missing or
        // undecodable file both sizes come back as -1.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(getImagePath(), options)
        return Pair(options.outWidth, options.outHeight)
    }

    /** The preview-size image that scans and new sessions upload. */
    fun getPreviewImage(): File? = File(getOriginalImagePath()).takeIf { it.exists() }

    /** Scales bitmap down so its long side is at most maxSize; smaller bitmaps are returned as they are. */
    fun scaleBitmap(bitmap: Bitmap?, maxSize: Int): Bitmap? {
        if (bitmap == null) return null
        val longSide = max(bitmap.width, bitmap.height)
        // Never upscales: a bitmap already within maxSize is returned as the same object.
        if (longSide <= maxSize) return bitmap
        // E.g. 4000x3000 with maxSize 1000 gives ratio 0.25 and a 1000x750 result.
        val ratio = maxSize.toFloat() / longSide
        // max(1, …) keeps a thin side at least one pixel, e.g. 5000x2 at 1000 gives 1000x1, not
        // 1000x0.
        return Bitmap.createScaledBitmap(
            bitmap, max(1, (bitmap.width * ratio).roundToInt()), max(1, (bitmap.height * ratio).roundToInt()), true
        )
    }

    fun writeBitmapToFile(bitmap: Bitmap, fileName: String, format: Bitmap.CompressFormat): File? = try {
        // A fixed fileName in cacheDir is overwritten by the next write under that name.
        File(context.cacheDir, fileName).also { file -> file.outputStream().use { bitmap.compress(format, 95, it) } }
    } catch (e: IOException) {
        null
    }

    fun writeStringToFile(content: String, fileName: String): File? = try {
        File(context.cacheDir, fileName).also { it.writeText(content) }
    } catch (e: IOException) {
        null
    }

    /**
     * Saves bitmap as a JPEG in the gallery album albumName, keeps a copy to edit again, and counts
     * the save (SAVED_IMAGE_COUNT, read by the free-save limit). Null when the gallery write fails.
     */
    fun saveToGallery(bitmap: Bitmap, albumName: String): SavedFile? {
        val name = "IMG_${System.currentTimeMillis()}.jpg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 (Q) the entry is placed by RELATIVE_PATH and kept pending,
                // hidden from other apps, until its bytes are written.
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + albumName)
                put(MediaStore.Images.Media.IS_PENDING, 1)
            } else {
                @Suppress("DEPRECATION")
                val album = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)
                album.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.Images.Media.DATA, File(album, name).path)
            }
        }
        val resolver = context.contentResolver
        // Null when MediaStore refuses the insert; nothing has been written or counted then.
        val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val copy = File(context.filesDir, "saved/$name")
        try {
            resolver.openOutputStream(imageUri)!!.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // IS_PENDING is cleared only after the bytes are written, which makes the image
                // visible in the gallery.
                resolver.update(imageUri, ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
            }
            copy.parentFile!!.mkdirs()
            copy.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        } catch (e: Exception) {
            // Any failure, including the private copy, removes the gallery entry so no empty or
            // partial image stays listed.
            resolver.delete(imageUri, null, null)
            return null
        }
        // The count rises only after both the gallery image and the copy are complete.
        val prefs = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        prefs.edit().putInt("SAVED_IMAGE_COUNT", prefs.getInt("SAVED_IMAGE_COUNT", 0) + 1).apply()
        return SavedFile(imageUri, Uri.fromFile(copy))
    }
}
