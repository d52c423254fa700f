package ixvelio.app.remove.network.model

import java.io.File

/** What a scan sends: the preview image for a new session, or the id of an existing one. */
class ScanObjectModel {
    /**
     * Set to rescan an existing session; otherwise send originalPreviewImage.
     */
    var sessionId: String? = null
    var originalPreviewImage: File? = null
}
