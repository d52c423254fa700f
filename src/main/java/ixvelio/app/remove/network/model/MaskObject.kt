package ixvelio.app.remove.network.model

/** A detected object chosen for erasing: its box [left, top, right, bottom] and its Base64 PNG mask. */
data class MaskObject(val box: List<Int>, val mask: String?)
