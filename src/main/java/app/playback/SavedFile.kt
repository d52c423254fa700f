package app.playback

import android.net.Uri

/** An image saved to the gallery: imageUri is the gallery entry, editUri the copy to keep editing. */
data class SavedFile(val imageUri: Uri?, val editUri: Uri?)
