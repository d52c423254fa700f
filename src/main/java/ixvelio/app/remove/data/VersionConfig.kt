package ixvelio.app.remove.data

/** VERSION_CONFIG: the update dialogs. */
data class VersionConfig(
    val isForceUpdate: Boolean? = null,
    val isNewUpdate: Boolean? = null,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null
)
