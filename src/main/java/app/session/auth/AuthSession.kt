/*
 * Lazily creates one process-wide session that owns a replaceable TokenStore and the OAuth
 * consumer credentials. refreshAccessToken reads the stored token and sends its refresh token with
 * a Basic credential built from the consumer. It then blocks until the API answers and saves any
 * new token into the same store. statusCode lets it tell a 401 refusal, which throws, from other
 * failures, which return null.
 */
package app.session.auth

import android.util.Base64
import app.graphql.operations.ApiClient
import app.logout.LogoutHelper
import app.session.AccessToken
import app.session.SessionListener
import com.apollographql.apollo3.exception.ApolloHttpException
import com.ixnoto.core.oauth.TokenStore
import io.reactivex.schedulers.Schedulers

/**
 * The signed-in session: the store of its OAuth access token and the app's consumer credentials.
 * This is the session role of the merged class in app/session/AuthSession.kt; ViewerApp installs
 * the token store at start.
 */
class AuthSession {

    /** The app's OAuth consumer. Its key and secret are kept hidden by the app and are not restored here. */
    class Consumer(@JvmField val consumerKey: String, @JvmField val consumerSecret: String)

    @JvmField
    val consumer = Consumer("", "")

    /** Holds the access token of the signed-in user; a preferences store until [addListener] installs another. */
    var tokenStore: TokenStore = SessionListener()

    /** Installs the store that keeps the access token. */
    fun addListener(store: TokenStore) {
        /**
         * Replaces the store outright: a token held by the previous store is not carried over, and
         * later refreshes read and write only the new one.
         */
        tokenStore = store
    }

    /**
     * Trades the stored refresh token for a new access token and stores it. Returns null when the
     * request failed, and throws [TokenRefreshException] when the server refused the refresh token.
     */
    @Throws(TokenRefreshException::class)
    fun refreshAccessToken(): AccessToken? {
        val token = tokenStore.retrieve()
        // A missing or empty token is treated as a calling error, not a failed refresh, so it
        // throws IllegalStateException instead of returning null.
        if (token == null || token.accessToken.isNullOrEmpty() || token.refreshToken.isNullOrEmpty()) {
            throw IllegalStateException("You do not have an access token to refresh with. Did you forget to sign in?")
        }
        val params = HashMap<String, String?>(3)
        // The value is "Basic " followed by base64 of key:secret. NO_WRAP keeps it on one line,
        // since the default flags add a line break.
        params["x_auth_cert"] = "Basic " + Base64.encodeToString(
            (consumer.consumerKey + ":" + consumer.consumerSecret).toByteArray(), Base64.NO_WRAP,
        )
        params["refresh_token"] = token.refreshToken
        val refreshed: AccessToken? = try {
            // blockingSingle parks the calling thread until the io scheduler answers, so this must
            // not be called on the main thread. A value that is not an AccessToken fails the cast,
            // which the catch below also handles.
            ApiClient.getInstance().refreshToken(params)
                .subscribeOn(Schedulers.io())
                .blockingSingle() as AccessToken
        } catch (e: Exception) {
            app.core.BaseApplication.logException(e)
            // Walks the whole cause chain, so a 401 wrapped inside another exception still counts
            // as a refused refresh token. Any other failure, network errors included, yields null.
            if (generateSequence<Throwable>(e) { it.cause }.any { statusCode(it) == 401 }) {
                throw TokenRefreshException("Refresh token request returned 401")
            }
            null
        }
        // The store is overwritten only on success; on null the old token stays in place.
        if (refreshed != null) {
            tokenStore.save(refreshed)
        }
        return refreshed
    }

    /** Ends the session: the user is signed out and the logged-out start screen opens. */
    fun logout() {
        LogoutHelper.logout(null)
    }

    /** The HTTP status of a failed request, or 0 for any other error. */
    private fun statusCode(error: Throwable): Int = when (error) {
        is ApolloHttpException -> error.statusCode
        is retrofit2.HttpException -> error.code()
        else -> 0
    }

    /**
     * Marks a refresh token that the server refused with HTTP 401, as distinct from the null
     * return for other failures.
     */
    class TokenRefreshException(message: String) : Exception(message)

    companion object {

        @Volatile
        private var session: AuthSession? = null

        /**
         * Creation is serialised on the companion and the field is volatile, so concurrent first
         * callers share one session.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): AuthSession {
            if (session == null) {
                session = AuthSession()
            }
            return session!!
        }

        /**
         * Returns the same instance as getInstance.
         */
        @JvmStatic
        fun instance(): AuthSession = getInstance()

        @JvmStatic
        fun getSession(): AuthSession = getInstance()
    }
}
