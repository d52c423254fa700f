package ixvelio.app.remove.data

/** REMOVE_OBJECT_CONFIG: save the full-size image on the device (true) or through the backend (false). */
data class RemoveObjectConfig(val saveImageLocalEnable: Boolean = false, val standardDimension: Int? = null) {
    companion object {
        /**
         * Saves through the backend, with no standard dimension set.
         */
        val default = RemoveObjectConfig()
    }
}
