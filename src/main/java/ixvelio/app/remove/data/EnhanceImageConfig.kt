package ixvelio.app.remove.data

/** ENHANCE_IMAGE_CONFIG (no field is read yet). */
class EnhanceImageConfig {
    companion object {
        /**
         * One shared instance; with no fields, every instance is alike.
         */
        val defaultConfig = EnhanceImageConfig()
    }
}
