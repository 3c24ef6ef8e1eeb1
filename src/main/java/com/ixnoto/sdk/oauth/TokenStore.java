package com.ixnoto.sdk.oauth;

import app.shared.sdk.auth.AccessToken;

/**
 * Persistence for the single access token used to authorize API calls; callers check the boolean
 * results to learn whether a write or delete took effect.
 */
public interface TokenStore {
    /**
     * Deletes the access token from storage
     */
    boolean clear();

    /**
     * returns true if the store contains a token
     */
    boolean hasToken();

    /**
     * returns the token from the store, if present
     */
    AccessToken retrieve();

    /**
     * Stores the access token
     */
    boolean save(AccessToken token);
}
