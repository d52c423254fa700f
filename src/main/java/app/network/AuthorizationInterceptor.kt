/*
 * OkHttp interceptor that sends the request on unchanged unless its URL lies under base_endpoint
 * and a token is available; only then does it send a copy that carries the bearer header.
 */
package app.network

import android.app.Application
import ixvelio.app.remove.R
import okhttp3.Interceptor
import okhttp3.Response

/** Adds "Authorization: Bearer <token>" to requests for the app's backend (and only those). */
class AuthorizationInterceptor(private val tokenRepository: TokenRepository, private val context: Application) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A plain prefix match on the full URL string, so hosts outside the backend never receive
        // the token.
        if (!request.url.toString().startsWith(context.getString(R.string.base_endpoint))) return chain.proceed(request)
        // A null token sends the request without authorization rather than failing it.
        val token = tokenRepository.getToken() ?: return chain.proceed(request)
        // header() replaces any Authorization header already on the request instead of adding a
        // second one.
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
