package ixvelio.app.remove.network.model

import java.io.File

/** What an erase sends: the session (or an image to start one), the previous mask, the brush mask and the chosen objects. */
class EraseObjectModel {
    /**
     * Set to continue a session; when null, the preview image starts one.
     */
    var sessionId: String? = null
    var originalPreviewImage: File? = null
    var originalImage: File? = null
    var maskBase: File? = null
    var maskBrush: File? = null
    var maskObjects: List<MaskObject>? = null
}
