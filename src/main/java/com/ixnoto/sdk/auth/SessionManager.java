/*
 * Reads AuthSession's token store on every call, with nothing cached, and copies the raw token
 * string into its own AccessToken type.
 */
package com.ixnoto.sdk.auth;

import app.session.auth.AuthSession;

/** The older SDK's view of the session: the signed-in user's access token, as the session stores it. */
public final class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The stored token (an empty one when nobody is signed in). */
    public AccessToken getAccessToken() {
        app.session.AccessToken token = AuthSession.getInstance().getTokenStore().retrieve();
        // When nothing is stored, the result is an AccessToken whose token is null, never a null
        // object.
        return new AccessToken(token == null ? null : token.accessToken);
    }

    public static final class AccessToken {
        public final String token;

        AccessToken(String token) {
            this.token = token;
        }
    }
}
