package ixvelio.app.remove.network.model

/**
 * One object found by a scan. box is [left, top, right, bottom] in preview pixels; mask is a
 * Base64 PNG of the box area, opaque where the object is. maskImageBase64 and isSelected are
 * filled in by the editor.
 */
data class DetectObjectModel(
    val maskId: String,
    val box: List<Float>,
    val mask: String?,
    var maskImageBase64: String? = null,
    var isSelected: Boolean = false,
)
