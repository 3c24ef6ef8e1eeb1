/*
 * Checks how the session token reaches outgoing requests. SessionListener serves as the TokenStore
 * and is registered with the AuthSession singleton; RestUtils.INSTANCE.decorateRequest signs
 * requests from it, an LruCache handles 401 answers as the authenticator, and ResponseChecks
 * decides what counts as unauthorized. The store keeps its token in preferences shared by every
 * instance, so setUp clears it and each test starts with no token. OkHttp responses are built by
 * hand and nothing is sent.
 */
package com.ixnoto.core.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.session.AccessToken;
import app.session.SessionListener;
import app.session.auth.AuthSession;

import com.ixnoto.core.oauth.TokenStore;

import messenger.LruCache;
import network.ResponseChecks;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How requests carry the session's token: the stored token signs every request, a 401 is
 * answered with the current token, and a GraphQL answer that refuses the token is seen as one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenHandlingTest {

    private TokenStore store;

    @Before
    public void setUp() {
        // Set before any store is made, so preference access has an application context.
        app.core.BaseApplication.appContext = org.robolectric.RuntimeEnvironment.getApplication();
        store = new SessionListener();
        AuthSession.getInstance().addListener(store);
        store.clear();
    }

    private static AccessToken token(String access, String refresh) {
        AccessToken token = new AccessToken(access, refresh);
        token.expirationDate = new Date(0);
        return token;
    }

    /**
     * Builds a response as OkHttp would deliver it; the prior response is rebuilt without a body,
     * because OkHttp rejects a prior response that still has one.
     */
    private static Response response(Request request, int code, String body, Response prior) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("status " + code)
                .priorResponse(prior == null ? null : prior.newBuilder().body(null).build())
                .body(ResponseBody.create(body, MediaType.get("application/json")))
                .build();
    }

    @Test
    public void storedTokenSignsRequestsAndSurvivesANewStore() {
        Request plain = new Request.Builder().url("https://api.photoapp.example/graphql").build();
        // With no stored token the header is the bare scheme word rather than absent.
        assertEquals("Bearer", RestUtils.INSTANCE.decorateRequest(plain).header("Authorization"));

        assertTrue(store.save(token("access-1", "refresh-1")));
        Request signed = RestUtils.INSTANCE.decorateRequest(plain);
        assertEquals("Bearer access-1", signed.header("Authorization"));
        // Signed requests also carry the app's User-Agent.
        assertTrue(signed.header("User-Agent").startsWith("ExampleApp/"));

        // A second store reads the same preferences, as after a restart.
        AccessToken reread = new SessionListener().retrieve();
        assertEquals("access-1", reread.accessToken);
        assertEquals("refresh-1", reread.refreshToken);

        // The keyword host is signed with its own key instead of the session token.
        Request keyword = new Request.Builder()
                .url("https://keyword.photoshare.example/keywords?keyword_key=kw-1").build();
        // The key is taken from the keyword_key query parameter and sent as it is, with no scheme.
        assertEquals("kw-1", RestUtils.INSTANCE.decorateRequest(keyword).header("Authorization"));

        // clear reports success; afterwards a new store sees no token and requests fall back to
        // the bare scheme.
        assertTrue(store.clear());
        assertFalse(new SessionListener().hasToken());
        assertEquals("Bearer", RestUtils.INSTANCE.decorateRequest(plain).header("Authorization"));
    }

    @Test
    public void unauthorizedRequestIsResentWithTheCurrentTokenAndGivenUpAfterTwoTries() {
        store.save(token("access-2", "refresh-2"));
        LruCache authenticator = new LruCache(15);

        // Sent with a token that another request has replaced meanwhile: resent with the current one,
        // without a refresh.
        Request stale = new Request.Builder().url("https://api.photoapp.example/v1/photos")
                .header("Authorization", "Bearer access-1").build();
        // The request carried access-1 while the store holds access-2, so authenticate returns a
        // copy signed with the stored token.
        Request retried = authenticator.authenticate(null, response(stale, 401, "{}", null));
        assertEquals("Bearer access-2", retried.header("Authorization"));

        // A request refused twice is not tried a third time.
        Response first = response(stale, 401, "{}", null);
        // Passing the first 401 as prior makes this the second refusal in the chain, and
        // authenticate answers null so that no third try is made.
        assertNull(authenticator.authenticate(null, response(retried, 401, "{}", first)));

        // The account-flow paths answer 401 on purpose.
        Request activation = new Request.Builder()
                .url("https://api.photoapp.example/v3/users/me/activation/complete").build();
        // Refused on its first try, yet null: for this path the URL alone decides.
        assertNull(authenticator.authenticate(null, response(activation, 401, "{}", null)));

        // Without a stored token there is nothing to send.
        store.clear();
        // Refused only once, yet null, because the cleared store has no token to send.
        assertNull(authenticator.authenticate(null, response(stale, 401, "{}", null)));
    }

    @Test
    public void graphQlAnswersThatRefuseTheTokenCountAsUnauthorized() {
        Request request = new Request.Builder().url("https://api.photoapp.example/graphql").build();
        // A 401 status counts even with an empty body.
        assertTrue(ResponseChecks.isUnauthorized(response(request, 401, "", null)));
        // A 200 still counts when a GraphQL error carries the UNAUTHENTICATED code in its
        // extensions.
        assertTrue(ResponseChecks.isUnauthorized(response(request, 200,
                "{\"errors\":[{\"message\":\"no\",\"extensions\":{\"code\":\"UNAUTHENTICATED\"}}]}", null)));
        // It also counts when the error's extensions hold a nested response with status 401.
        assertTrue(ResponseChecks.isUnauthorized(response(request, 200,
                "{\"errors\":[{\"extensions\":{\"response\":{\"status\":401}}}]}", null)));
        // Other error codes do not count, and neither does a successful data payload.
        assertFalse(ResponseChecks.isUnauthorized(response(request, 200,
                "{\"errors\":[{\"message\":\"bad input\",\"extensions\":{\"code\":\"BAD_USER_INPUT\"}}]}", null)));
        assertFalse(ResponseChecks.isUnauthorized(response(request, 200, "{\"data\":{\"me\":null}}", null)));
    }
}
