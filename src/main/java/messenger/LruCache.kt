/*
 * Implements OkHttp's Authenticator for kind 15 and an empty LoadCallback for the other kinds.
 * OkHttp calls authenticate after a 401: a returned request is sent again, and null hands the 401
 * to the caller. The lock lets only one refresh run at a time. The Authorization header comparison
 * lets a request that waited reuse a token that is already newer.
 */
package messenger

import app.session.auth.AuthSession
import app.feed.images.LoadCallback
import com.ixnoto.core.oauth.TokenStore
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * One small helper class for several callers, told apart by [kind]. Kind 15 is the REST client's
 * authenticator: a request refused with 401 is sent again with a refreshed access token.
 */
class LruCache(@JvmField val kind: Int) : Authenticator, LoadCallback {

    override fun authenticate(route: Route?, response: Response): Request? {
        // Any other kind never answers a challenge.
        if (kind != 15) return null
        // encodedPath leaves out the host and the query, so the comparisons below match the path
        // alone.
        val path = response.request.url.encodedPath
        // The account-flow paths answer 401 on purpose; their callers get the 401.
        if (path == "/v3/users/me/activation/complete" ||
            path == "/v3/user_center/users/me/email/change_complete" ||
            path == "/v3/user_center/users/me/email/confirmation_complete") {
            return null
        }
        // The refresh itself is not refreshed: its 401 means the refresh token was refused.
        if (response.request.header("X-APOLLO-OPERATION-NAME") == "RefreshAccessToken") return null
        // A request is tried again once; refused again, the 401 reaches the caller.
        if (response.priorResponse != null) return null
        // One refresh at a time (the refresh request's own 401 above comes back outside this lock).
        return synchronized(this) {
            // With no token store or no stored token, nothing can be refreshed and the 401 stands.
            val store = TokenStore.get() ?: return null
            val current = store.retrieve() ?: return null
            // Another request may have refreshed the token already; then the request is only resent.
            val token = if (response.request.header("Authorization") == "Bearer " + current.accessToken) {
                // A refresh that throws or gives null ends in null, so the 401 reaches the caller.
                try {
                    AuthSession.getInstance().refreshAccessToken()
                } catch (e: Exception) {
                    null
                } ?: return null
            } else {
                // Example: a request sent with token A while the store already holds B is resent
                // with B, without a refresh.
                current
            }
            // newBuilder keeps the method, URL and body, and header replaces the old Authorization
            // value.
            response.request.newBuilder().header("Authorization", "Bearer " + token.accessToken).build()
        }
    }

    // Kind 24 is the story screen's like toggle (toggleLikeCard): the new like state reaches the
    // screen through the feed store, so the outcome itself needs nothing more.
    override fun onError() {}

    override fun onSuccess() {}
}
