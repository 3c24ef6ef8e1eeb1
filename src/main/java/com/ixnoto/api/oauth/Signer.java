/*
 * Produces OAuth 1.0 HMAC-SHA1 Authorization headers, and the form fields of a token refresh, for
 * one consumer. signRequest gathers the oauth fields with a fresh nonce and timestamp and merges
 * them with the query and body parameters. EncoderUtils then builds the base string, sign signs
 * it, and only the oauth fields, signature included, go into the header. The token comes from the
 * call or, failing that, from setOauthToken; that field is the only state shared between calls.
 */
package com.ixnoto.api.oauth;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs requests with OAuth 1 (HMAC-SHA1) for a consumer's key and secret: the signature base
 * string is built by {@link EncoderUtils} from the method, the URL and every oauth, query and
 * body parameter, and the key is the consumer secret and the token secret.
 */
public class Signer {
    private static final String SIGNATURE_METHOD = "HMAC-SHA1";
    private static final String HMAC = "HmacSHA1";
    private static final String VERSION = "1.0";

    /**
     * One generator is shared by all nonces; SecureRandom can be used from several threads at
     * once.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String consumerKey;
    private final String consumerSecret;
    private RequestToken oauthToken;

    public Signer(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    /** The token that later requests are signed with when they are given none. */
    public void setOauthToken(RequestToken token) {
        this.oauthToken = token;
    }

    /**
     * The value of the Authorization header of the request.
     *
     * @param queryParams the URL's query parameters, or null
     * @param bodyParams the form fields of the body, or null
     * @param token the token to sign with; null signs with the one set by setOauthToken
     */
    public String signRequest(String method, String url, Map<String, String> queryParams,
                              Map<String, String> bodyParams, RequestToken token)
            throws UnsupportedEncodingException {
        RequestToken signingToken = token != null ? token : oauthToken;

        SortedMap<String, String> oauthParams = new TreeMap<>();
        oauthParams.put("oauth_consumer_key", consumerKey);
        // A random long in unsigned hex, 1 to 16 digits with leading zeros dropped; e.g. -1 gives
        // ffffffffffffffff.
        oauthParams.put("oauth_nonce", Long.toHexString(RANDOM.nextLong()));
        oauthParams.put("oauth_signature_method", SIGNATURE_METHOD);
        // Whole seconds since the epoch; e.g. 5999 ms gives "5".
        oauthParams.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        oauthParams.put("oauth_version", VERSION);
        // Without a usable token the header carries no oauth_token, and the signing key below ends
        // in a bare "&".
        if (!RequestToken.isEmpty(signingToken)) {
            oauthParams.put("oauth_token", signingToken.tokenString);
        }

        // When names clash, body values beat query values, which beat oauth values, because each
        // later putAll overwrites.
        SortedMap<String, String> allParams = new TreeMap<>(oauthParams);
        if (queryParams != null) {
            allParams.putAll(queryParams);
        }
        if (bodyParams != null) {
            allParams.putAll(bodyParams);
        }
        String baseString = EncoderUtils.getBaseString(url, method, allParams);
        String tokenSecret = signingToken == null || signingToken.tokenSecret == null ? "" : signingToken.tokenSecret;
        oauthParams.put("oauth_signature", sign(baseString, tokenSecret));

        StringBuilder header = new StringBuilder("OAuth ");
        boolean first = true;
        // The TreeMap orders the header fields by name, so oauth_signature falls between
        // oauth_nonce and oauth_signature_method.
        for (Map.Entry<String, String> param : oauthParams.entrySet()) {
            if (!first) {
                header.append(", ");
            }
            first = false;
            header.append(EncoderUtils.urlEncode(param.getKey())).append("=\"")
                    .append(EncoderUtils.urlEncode(param.getValue())).append('"');
        }
        return header.toString();
    }

    /** The form fields of a token refresh: the consumer's credentials and the refresh token. */
    public Map<String, String> refreshAccessTokenParams(String refreshToken) {
        Map<String, String> params = new HashMap<>();
        String credentials = consumerKey + ":" + consumerSecret;
        // E.g. key "k" and secret "s" give "Basic azpz", the Base64 of "k:s".
        params.put("x_auth_cert", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        params.put("refresh_token", refreshToken);
        return params;
    }

    private String sign(String baseString, String tokenSecret) throws UnsupportedEncodingException {
        // Each secret is percent-encoded before the two are joined with "&", so with no token the
        // key is the encoded consumer secret plus a trailing "&".
        String key = EncoderUtils.urlEncode(consumerSecret) + "&" + EncoderUtils.urlEncode(tokenSecret);
        try {
            Mac mac = Mac.getInstance(HMAC);
            mac.init(new SecretKeySpec(key.getBytes(EncoderUtils.UTF8), HMAC));
            return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(EncoderUtils.UTF8)));
        } catch (GeneralSecurityException e) {
            // Every Java platform must provide HmacSHA1, so its absence surfaces as an unchecked
            // error rather than a checked one that callers would handle.
            throw new IllegalStateException(HMAC + " is not available", e);
        }
    }
}
