package stubs.backend

import app.graphql.operations.AccessTokenQuery
import app.graphql.operations.LikePhotoMutation
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.network.okHttpClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test

/**
 * Signing in through the app's own GraphQL operations against the stub backend, reached at the
 * app's GraphQL address: the token that it issues signs the calls after it; a wrong password
 * and a refused token are answered with HTTP 401, as the app's code expects.
 */
class BackendSignInTest {

    @get:Rule
    val backend = BackendStub()

    private fun client(token: String = "") = ApolloClient.Builder()
        .serverUrl("https://api.photoapp.example/graphql")
        .okHttpClient(OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build())
        .build()

    private fun signIn(password: String) = runBlocking {
        client().query(AccessTokenQuery("Basic a2V5OnNlY3JldA==", "mira", password)).execute()
    }

    @Test
    fun theIssuedTokenSignsTheCallsAfterIt() {
        val token = signIn("river-stone-7").dataAssertNoErrors.oauth2AccessToken!!.gQLAccessToken
        assertEquals(3600, token.expiresIn)

        runBlocking { client(token.accessToken).mutation(LikePhotoMutation("108")).execute() }.dataAssertNoErrors

        assertTrue(backend.store().liked("1", "108"))
    }

    @Test
    fun aWrongPasswordAndARefusedTokenAreAnsweredWith401() {
        assertEquals(401, statusOf { signIn("wrong") })

        val token = signIn("river-stone-7").dataAssertNoErrors.oauth2AccessToken!!.gQLAccessToken.accessToken
        backend.store().revokeTokens("1")

        assertEquals(401, statusOf { runBlocking { client(token).mutation(LikePhotoMutation("108")).execute() } })
    }

    private fun statusOf(call: () -> Any): Int {
        try {
            call()
        } catch (e: ApolloHttpException) {
            return e.statusCode
        }
        fail("the call was not refused")
        return 0
    }
}
