// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase is not served): one active value.
package remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}
