package ixvelio.app.remove.network.model

import java.io.File

/** What a full-size save sends: the edited preview, the original image (first save only) and the edit mask. */
class SaveLargeImageModel {
    var sessionId: String? = null
    var previewImageFile: File? = null
    /**
     * Set on the first save only; later saves leave it null.
     */
    var originalImageFile: File? = null
    var previewMask: File? = null
}
