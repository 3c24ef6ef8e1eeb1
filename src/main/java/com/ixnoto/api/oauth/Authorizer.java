/*
 * Talks to the token endpoints over OkHttp, blocking the calling thread. auth makes two signed
 * POSTs in a fixed order: first it fetches a request token and hands it to the signer, then it
 * posts the caller's form parameters, signed with that token, and parses a form-encoded
 * access-token reply. refreshAccessToken instead posts the signer's refresh parameters with no
 * Authorization header and parses a JSON reply. Each public method returns null instead of
 * throwing when a call fails.
 */
package com.ixnoto.api.oauth;

import com.crashlytics.android.Crashlytics;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Authorizer {
    private static final String KEY_AUTHORIZATION = "Authorization";

    /**
     * Each pattern captures a value up to the next '&' in a form-encoded reply; only the secret
     * pattern accepts an empty value.
     */
    private static final Pattern TOKEN_REGEX = Pattern.compile("oauth_token=([^&]+)");
    private static final Pattern SECRET_REGEX = Pattern.compile("oauth_token_secret=([^&]*)");
    private static final Pattern ACCESS_TOKEN_REGEX = Pattern.compile("access_token=([^&]+)");
    private static final Pattern REFRESH_TOKEN_REGEX = Pattern.compile("refresh_token=([^&]+)");
    private static final Pattern EXPIRES_IN_REGEX = Pattern.compile("expires_in=([^&]+)");

    private static final int NEW_USER = 418;

    private String requestTokenUrl;
    private String accessTokenUrl;
    private String refreshAccessTokenUrl;
    private OkHttpClient httpClient;

    public Authorizer(String requestTokenUrl, String accessTokenUrl, String refreshAccessTokenUrl) {
        this.requestTokenUrl = requestTokenUrl;
        this.accessTokenUrl = accessTokenUrl;
        this.refreshAccessTokenUrl = refreshAccessTokenUrl;
        configureHttpClient();
    }

    private void configureHttpClient() {
        httpClient = new OkHttpClient();
        // The unit is milliseconds, so both timeouts here are 20 seconds.
        httpClient.setConnectTimeout(20000, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(20000, TimeUnit.MILLISECONDS);
    }

    /**
     * Any exception from either step, including I/O and parsing errors, is swallowed, so the
     * result is null.
     */
    public AccessToken auth(Signer signer, Map<String, String> bodyParams) {
        AccessToken token = null;
        try {
            RequestToken requestToken = retrieveRequestToken(signer);
            token = retrieveAccessToken(signer, bodyParams, requestToken);
        } catch (Exception e) {
        }
        return token;
    }

    private RequestToken retrieveRequestToken(Signer signer) throws Exception {
        // No token exists yet, so the header is signed with an empty request token.
        String authHeader = signer.signRequest("POST", requestTokenUrl, null, null, new RequestToken("", ""));
        Request tokenRequest = new Request.Builder()
            .url(requestTokenUrl)
            .addHeader(KEY_AUTHORIZATION, authHeader)
            .post(requestBodyForRequestToken())
            .build();
        Response response = httpClient.newCall(tokenRequest).execute();
        RequestToken requestToken = null;
        Crashlytics.log("REQUEST TOKEN RESPONSE(CODE: " + response.code() + "; MESSAGE: " + response.message() + ")");
        if (response.isSuccessful()) {
            requestToken = requestTokenFromString(response.body().string());
            // The signer is given the parsed token before the access-token step signs its request.
            signer.setOauthToken(requestToken);
        }
        return requestToken;
    }

    private AccessToken retrieveAccessToken(Signer signer, Map<String, String> bodyParams, RequestToken requestToken) throws Exception {
        String authHeader = signer.signRequest("POST", accessTokenUrl, null, bodyParams, requestToken);
        Request tokenRequest = new Request.Builder()
            .url(accessTokenUrl)
            .addHeader(KEY_AUTHORIZATION, authHeader)
            .post(requestBodyForAccessToken(bodyParams))
            .build();
        Response response = httpClient.newCall(tokenRequest).execute();
        AccessToken accessToken = null;
        Crashlytics.log("ACCESS TOKEN RESPONSE(CODE: " + response.code() + "; MESSAGE: " + response.message() + ")");
        if (response.isSuccessful()) {
            accessToken = accessTokenFromString(response.body().string());
        } else if (response.code() == NEW_USER) {
        }
        return accessToken;
    }

    /**
     * The token is dereferenced before the try block, so passing null throws instead of returning
     * null. Network or JSON failures yield null.
     */
    public AccessToken refreshAccessToken(Signer signer, AccessToken accessToken) {
        AccessToken token = null;
        Map<String, String> params = signer.refreshAccessTokenParams(accessToken.refreshToken);
        Request refreshRequest = new Request.Builder()
                .url(refreshAccessTokenUrl)
                .post(requestBodyForAccessToken(params))
                .build();
        try {
            Response response = httpClient.newCall(refreshRequest).execute();
            if (response.isSuccessful()) {
                token = accessTokenFromJsonString(response.body().string());
            }
        } catch (Exception e) {
        }
        return token;
    }

    private RequestBody requestBodyForRequestToken() {
        // The request-token POST carries an empty form body; everything it needs is in the
        // Authorization header.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), "");
    }

    /**
     * Fields are written in the map's own iteration order.
     */
    private RequestBody requestBodyForAccessToken(Map<String, String> params) {
        FormEncodingBuilder formBuilder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        return formBuilder.build();
    }

    private RequestToken requestTokenFromString(String string) {
        String tokenString = extract(string, TOKEN_REGEX);
        String tokenSecret = extract(string, SECRET_REGEX);
        return new RequestToken(tokenString, tokenSecret);
    }

    private AccessToken accessTokenFromString(String string) {
        String accessTokenStr = extract(string, ACCESS_TOKEN_REGEX);
        String refreshToken = extract(string, REFRESH_TOKEN_REGEX);
        String expiresIn = extract(string, EXPIRES_IN_REGEX);
        AccessToken accessToken = new AccessToken(accessTokenStr, refreshToken);
        try {
            // The reply gives seconds, so "3600" becomes 3,600,000 ms. If the field is absent,
            // extract returns null, parseLong throws NumberFormatException and the expiration
            // stays unset.
            accessToken.setExpiresIn(Long.parseLong(expiresIn) * 1000);
        } catch (NumberFormatException e) {}
        return accessToken;
    }

    private AccessToken accessTokenFromJsonString(String jsonString) {
        Type tokenType = new TypeToken<Map<String,String>>(){}.getType();
        Map<String, Object> tokenMap = new GsonBuilder().create().fromJson(jsonString, tokenType);
        String accessTokenStr = (String) tokenMap.get("access_token");
        String refreshToken = (String) tokenMap.get("refresh_token");
        String expiresIn = (String) tokenMap.get("expires_in");
        AccessToken accessToken = new AccessToken(accessTokenStr, refreshToken);
        try {
            // Long.valueOf also throws NumberFormatException on null, so a missing expires_in
            // leaves the token without an expiration.
            accessToken.setExpiresIn(Long.valueOf(expiresIn) * 1000);
        } catch (NumberFormatException e) {}
        return accessToken;
    }

    private String extract(String string, Pattern pattern) {
        Matcher matcher = pattern.matcher(string);
        // Returns the first match's captured value, or null when the pattern does not occur.
        return matcher.find() && matcher.groupCount() >= 1 ? matcher.group(1) : null;
    }
}
