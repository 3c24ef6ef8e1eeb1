package com.ixnoto.core.oauth;

import app.session.AccessToken;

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

}
