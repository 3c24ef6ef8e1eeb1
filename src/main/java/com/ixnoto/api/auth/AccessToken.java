/*
 * Holds an OAuth token and its secret as an immutable pair; the constructor checks neither value,
 * so either getter can return null.
 */
package com.ixnoto.api.auth;

/**
 * The first client's OAuth 1 access token: the token and its secret that an xAuth sign-in gives,
 * which the older REST requests are signed with.
 */
public class AccessToken {
    private final String mToken;
    private final String mTokenSecret;

    public AccessToken(String token, String tokenSecret) {
        mToken = token;
        mTokenSecret = tokenSecret;
    }

    public String getToken() {
        return mToken;
    }

    public String getTokenSecret() {
        return mTokenSecret;
    }
}
