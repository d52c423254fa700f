// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase is not served). Its server side is a
// remote-config template: a JSON file of key -> value named by the Java system property "remote.config.template"
// (a string value is taken as is, any other JSON value as its JSON text). With no property set the template is
// empty, so there are no remote values. fetchAndActivate reads the template and makes its values the active ones.
package remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.gson.JsonParser
import java.io.File

class FirebaseRemoteConfig private constructor() {
    @Volatile
    private var active: Map<String, String> = emptyMap()

    /**
     * The interval is only logged, unlike Firebase, which throttles fetches by it.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        Log.i(TAG, "minimum fetch interval " + settings.minimumFetchIntervalInSeconds + " s")
        return Task.forResult(null)
    }

    /** True when the fetched values differ from the ones that were active. One fetch at a time. */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        return try {
            val path = System.getProperty(TEMPLATE_PROPERTY)
            val fetched = if (path.isNullOrBlank()) emptyMap() else readTemplate(File(path))
            val changed = fetched != active
            active = fetched
            Log.i(TAG, "activated " + fetched.size + " values from template " + path)
            Task.forResult(changed)
        } catch (e: Exception) {
            Task.forException(e)
        }
    }

    fun getString(key: String): String = active[key] ?: ""

    /** A snapshot of the active values (getAll()). */
    val all: Map<String, FirebaseRemoteConfigValue>
        get() = active.mapValues { FirebaseRemoteConfigValue(it.value) }

    private fun readTemplate(file: File): Map<String, String> {
        val json = JsonParser.parseString(file.readText()).asJsonObject
        return json.entrySet().associate { (key, value) ->
            key to if (value.isJsonPrimitive && value.asJsonPrimitive.isString) value.asString else value.toString()
        }
    }

    companion object {
        /** The setting that names the template file. */
        const val TEMPLATE_PROPERTY = "remote.config.template"
        private const val TAG = "FirebaseRemoteConfig"
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
