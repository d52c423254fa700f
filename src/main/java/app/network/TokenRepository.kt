package app.network

import android.content.Context
import com.lyft.kronos.KronosClock
import ixvelio.app.remove.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Holds the backend's access token and its expiry in shared preferences, so every instance (Koin
 * builds one per interceptor and authenticator) sees the same token. Expiry is checked against the
 * Kronos (NTP) clock, not the device clock. A new token comes from the token endpoint, through a
 * plain client: the app's client would call back into this repository.
 */
class TokenRepository(private val kronosClock: KronosClock, private val context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The stored token while it is valid; otherwise a new one (null if the backend gives none). */
    fun getToken(): String? = synchronized(lock) {
        val token = prefs.getString(KEY_TOKEN, null)
        // expires_at defaults to 0, so a token stored without an expiry counts as expired.
        // expiresAt is compared with the clock's epoch milliseconds.
        if (token != null && kronosClock.getCurrentTimeMs() < prefs.getLong(KEY_EXPIRES_AT, 0L)) token else fetchToken()
    }

    /** Replaces the stored token with a new one, e.g. after the backend rejected it. */
    fun refreshToken(): String? = synchronized(lock) { fetchToken() }

    /**
     * Callers hold the lock, so only one fetch runs at a time. execute() blocks, so this must not
     * run on the main thread.
     */
    private fun fetchToken(): String? {
        val request = Request.Builder()
            .url(context.getString(R.string.base_endpoint) + TOKEN_PATH)
            .post(FormBody.Builder().add("app_id", context.packageName).build())
            .build()
        // A failed reply returns null and keeps the stored token.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            // getString and getLong throw if a field is missing, and nothing is stored then.
            val json = JSONObject(response.body!!.string())
            val token = json.getString("token")
            prefs.edit().putString(KEY_TOKEN, token).putLong(KEY_EXPIRES_AT, json.getLong("expiresAt")).apply()
            return token
        }
    }

    companion object {
        const val PREFS_NAME = "auth_token"
        const val KEY_TOKEN = "token"
        const val KEY_EXPIRES_AT = "expires_at"
        const val TOKEN_PATH = "v1/auth/token"
        /**
         * Static, so every instance shares it, just as they share one preference file.
         */
        private val lock = Any()
        private val client = OkHttpClient()
    }
}
