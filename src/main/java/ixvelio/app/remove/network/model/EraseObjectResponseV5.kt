/*
 * An erase reply carrying the session id, the edited image and the deleted object ids.
 */
package ixvelio.app.remove.network.model

data class EraseObjectResponseV5(
    val sessionId: String?,
    val editedImage: EditedImage?,
    val deletedIds: MutableList<String>,
)
