/*
 * Builds and runs the REST client's HTTP requests. open configures a connection, absoluteUrl puts
 * a path behind the current API host, oauthHeader signs the method, URL and query with Signer, and
 * readString and write move the bodies. The public GET methods hand back the live response stream,
 * while postWithoutOauth and PostHelper read the whole body into a string and disconnect. All of
 * them catch I/O errors, log them and return null, so callers see the same null for network
 * failures and refused requests.
 */
package com.ixnoto.api;

import android.util.Log;

import com.ixnoto.api.oauth.RequestToken;
import com.ixnoto.api.oauth.Signer;
import com.ixnoto.managers.CredentialsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import app.session.AppEnvironment;
import app.session.auth.AuthSession;

/**
 * The older REST client's requests. A path such as "/users/show?username=x" is sent to the API
 * host of the environment that the app uses (AppEnvironment); a full URL is sent as it is. The
 * "WithOAuth" requests carry an OAuth 1 Authorization header signed with the app's consumer
 * (AuthSession's) and the user's token and secret that CredentialsManager keeps.
 */
public enum RequestHelper {
    INSTANCE;

    private static final String TAG = "RequestHelper";
    /**
     * Applied both to connecting and to each read wait, so a server that stays silent for 20
     * seconds fails the request.
     */
    private static final int TIMEOUT_MILLIS = 20000;

    /** The response body of a GET, or null when the request failed or the server refused it. */
    public InputStream retrieveStream(String url) {
        return retrieve(url, false);
    }

    /** As {@link #retrieveStream(String)}, signed for the signed-in user. */
    public InputStream retrieveStreamWithOAuth(String url) {
        return retrieve(url, true);
    }

    /** Sends an empty POST to the path and returns the response body, or null when it failed. */
    public String postWithoutOauth(String url) {
        HttpURLConnection connection = null;
        try {
            connection = open("POST", absoluteUrl(url));
            connection.setDoOutput(true);
            // Fixed length 0 and closing the still-empty stream send a POST with Content-Length 0
            // and no body.
            connection.setFixedLengthStreamingMode(0);
            connection.getOutputStream().close();
            if (!isSuccessful(connection.getResponseCode())) {
                return null;
            }
            return readString(connection.getInputStream());
        } catch (IOException e) {
            Log.e(TAG, "POST " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private InputStream retrieve(String url, boolean signed) {
        try {
            String absolute = absoluteUrl(url);
            HttpURLConnection connection = open("GET", absolute);
            if (signed) {
                connection.setRequestProperty("Authorization", oauthHeader("GET", absolute, null));
            }
            if (!isSuccessful(connection.getResponseCode())) {
                // On success the connection stays open, because the returned stream still reads
                // from it; the caller must close that stream.
                connection.disconnect();
                return null;
            }
            return connection.getInputStream();
        } catch (IOException e) {
            Log.e(TAG, "GET " + url + " failed", e);
            return null;
        }
    }

    static HttpURLConnection open(String method, String absoluteUrl) throws IOException {
        // openConnection does not contact the server yet; the request starts at the first
        // getResponseCode or getOutputStream, so headers can still be set after this returns.
        HttpURLConnection connection = (HttpURLConnection) new URL(absoluteUrl).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        connection.setRequestProperty("Accept", "application/json");
        return connection;
    }

    static boolean isSuccessful(int code) {
        return code >= 200 && code < 300;
    }

    /** The API host of the current environment (without its trailing slash) before a path. */
    static String absoluteUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = AppEnvironment.INSTANCE.getApiUrl();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // Exactly one slash joins host and path: a host ending in / with either "photos" or
        // "/photos" gives host/photos, and an empty path gives host/.
        return base + (url.startsWith("/") ? url : "/" + url);
    }

    /** The Authorization header of a request for the signed-in user; the URL's query is signed with it. */
    static String oauthHeader(String method, String absoluteUrl, Map<String, String> bodyParams)
            throws UnsupportedEncodingException {
        AuthSession.Consumer consumer = AuthSession.getInstance().consumer;
        Signer signer = new Signer(consumer.consumerKey, consumer.consumerSecret);
        RequestToken token = new RequestToken(CredentialsManager.getToken500px(), CredentialsManager.getSecret500px());
        // A GET passes null body parameters, so only the oauth fields and the decoded query are
        // signed.
        return signer.signRequest(method, absoluteUrl, queryParams(absoluteUrl), bodyParams, token);
    }

    static Map<String, String> queryParams(String absoluteUrl) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        int start = absoluteUrl.indexOf('?');
        if (start < 0) {
            return params;
        }
        // For "?a=1&b&&c=x%20y" this yields a=1, b empty and c "x y"; empty pieces are skipped, a
        // repeated key keeps its last value, and "+" decodes to a space.
        for (String pair : absoluteUrl.substring(start + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded once, so a UTF-8 character split across two
            // reads is not broken.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed whether reading ends normally or fails.
            in.close();
        }
    }

    static void write(OutputStream out, byte[] body) throws IOException {
        try {
            out.write(body);
        } finally {
            // Closing ends the request body, and it happens even when write throws.
            out.close();
        }
    }
}
