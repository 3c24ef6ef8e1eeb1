package com.ixnoto.core.oauth;

import app.session.AccessToken;
import app.session.auth.AuthSession;

/**
 * Persists the single session access token.
 */
public interface TokenStore {

    /**
     * Returns whether the token was stored.
     */
    boolean save(AccessToken token);

    AccessToken retrieve();

    boolean clear();

    boolean hasToken();

    /**
     * The session's store, or null before the session has one.
     */
    static TokenStore get() {
        return AuthSession.getInstance().getTokenStore();
    }

}
