/*
 * Pairs a token string with its secret; the Authorizer parses one from a reply and Consumer builds
 * sign-in fields from one.
 */
package com.ixnoto.api.oauth;

public class RequestToken {
    public String tokenString;
    public String tokenSecret;

    public RequestToken(String tokenString, String tokenSecret) {
        this.tokenString = tokenString;
        this.tokenSecret = tokenSecret;
    }
    /**
     * Only the token string decides emptiness; a null secret still counts as present.
     */
    public static boolean isEmpty(RequestToken token) {
        return token == null || token.tokenString == null || token.tokenString.length() == 0;
    }

    @Override
    public String toString() {
        return "token string = " +  tokenString + " & token secret = " + tokenSecret;
    }
}
