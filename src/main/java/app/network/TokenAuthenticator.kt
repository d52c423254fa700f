package app.network

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** Answers a 401 by fetching a fresh token and retrying once; a second 401 is final. */
class TokenAuthenticator(private val tokenRepository: TokenRepository) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // A prior response means this request is already the retry; returning null gives up.
        if (response.priorResponse != null) return null
        // refreshToken fetches a new token and does not look at the stored one.
        val token = tokenRepository.refreshToken() ?: return null
        return response.request.newBuilder().header("Authorization", "Bearer $token").build()
    }
}
