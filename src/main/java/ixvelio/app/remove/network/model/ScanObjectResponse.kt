/*
 * A scan reply: the session id and the objects the scan found.
 */
package ixvelio.app.remove.network.model

data class ScanObjectResponse(val sessionId: String, val objects: List<DetectObjectModel>)
