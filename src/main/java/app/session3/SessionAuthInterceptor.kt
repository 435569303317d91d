package app.session3

import app.session2.SessionManager
import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection

/**
 * Turns a 401 response to a request that carried the current session token into a session
 * revocation.
 */
class SessionAuthInterceptor(
    private val sessionManager: SessionManager,
    private val revoker: SessionRevoker,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Only a request that sent the token held now can say anything about the current session;
        // requests without an Authorization header never count.
        val sentCurrentToken = request.header("Authorization")?.let { sent ->
            sent == sessionManager.getValidToken()
        } ?: false

        val response = chain.proceed(request)

        // A 401 to a request that sent an older token or no token never revokes the session held
        // now. Either way the response is returned unchanged.
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED && sentCurrentToken) {
            revoker.revoke()
        }

        return response
    }

    private companion object
}
