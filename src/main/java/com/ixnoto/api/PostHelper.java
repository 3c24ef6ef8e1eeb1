/*
 * Sends URL-encoded form POSTs signed for the signed-in user and reports the outcome either as a
 * flag or as a parsed JSON object. Both public methods go through post, which turns the pairs into
 * a form body and a matching parameter map. It then takes the absolute URL, the connection and the
 * Authorization header over that map from RequestHelper. Every failure, from I/O errors to non-2xx
 * codes, ends as a log line and null, never as an exception.
 */
package com.ixnoto.api;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older REST client's signed form POSTs (follow, vote, favourite, comment, device
 * registration ...). Paths go to the API host as in {@link RequestHelper}; the form fields are
 * signed with the request.
 */
public enum PostHelper {
    INSTANCE;

    private static final String TAG = "PostHelper";

    /** True when the server accepted the POST (a 2xx answer). */
    public boolean postDataWithOAuth(String url, List<NameValuePair> data) {
        // An accepted POST with an empty body still counts as success, because readString returns
        // an empty string, not null.
        return post(url, data) != null;
    }

    /** The JSON object that the server answered the POST with, or null when it failed. */
    public JSONObject postDataWithOAuthForResult(String url, List<NameValuePair> data) {
        String body = post(url, data);
        if (body == null) {
            return null;
        }
        try {
            // A 2xx answer whose body is empty or a JSON array lands in the catch below and yields
            // null, just like a failed request.
            return new JSONObject(body);
        } catch (JSONException e) {
            Log.e(TAG, "POST " + url + ": not a JSON object", e);
            return null;
        }
    }

    /** The response body of an accepted POST, or null. */
    private String post(String url, List<NameValuePair> data) {
        HttpURLConnection connection = null;
        try {
            String absolute = RequestHelper.absoluteUrl(url);
            Map<String, String> params = new LinkedHashMap<>();
            StringBuilder form = new StringBuilder();
            if (data != null) {
                for (NameValuePair pair : data) {
                    // A null value becomes an empty string in both the signed map and the body, so
                    // the signature covers exactly what is sent; e.g. the pair ("body", "a b&c")
                    // is written as body=a+b%26c.
                    String value = pair.getValue() == null ? "" : pair.getValue();
                    params.put(pair.getName(), value);
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            byte[] body = form.toString().getBytes("UTF-8");
            connection = RequestHelper.open("POST", absolute);
            connection.setRequestProperty("Authorization", RequestHelper.oauthHeader("POST", absolute, params));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(body.length);
            RequestHelper.write(connection.getOutputStream(), body);
            if (!RequestHelper.isSuccessful(connection.getResponseCode())) {
                return null;
            }
            return RequestHelper.readString(connection.getInputStream());
        } catch (IOException e) {
            Log.e(TAG, "POST " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
