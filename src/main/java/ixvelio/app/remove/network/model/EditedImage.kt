package ixvelio.app.remove.network.model

/** An erase result: image is the edited preview and mask the edit mask (opaque where edited), both Base64. */
data class EditedImage(val imageId: String?, val image: String?, val mask: String?)
