package ixvelio.app.remove.network.model

/** largeImageToSave is the composed full-size image, Base64. */
data class SaveLargeImageResponse(val largeImageToSave: String?)
