// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (Firebase is not served).
package remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        /**
         * A negative interval is kept in this stub, unlike Firebase, which throws
         * IllegalArgumentException.
         */
        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            minimumFetchIntervalInSeconds = seconds
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
