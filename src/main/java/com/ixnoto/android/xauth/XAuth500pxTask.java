/*
 * Runs the sign-in off the main thread. doInBackground builds the form, signs it, posts it and
 * turns the answer into an AccessToken or a FiveHundredException, returned as a plain Object.
 * onPostExecute then sorts that result, on the main thread, into one of the three delegate
 * callbacks, while errorMessage and formFields parse the two kinds of answer body.
 */
package com.ixnoto.android.xauth;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.android.Application;
import com.ixnoto.api.FiveHundredException;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.auth.AccessToken;
import com.ixnoto.api.oauth.RequestToken;
import com.ixnoto.api.oauth.Signer;
import com.ixnoto.viewer.R;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The first client's xAuth sign-in: the user's email (or username) and password are traded for an
 * OAuth 1 access token and secret (POST {@code oauth/access_token} on the API host, signed with the
 * app's consumer key and secret). The answer goes to the {@link XAuthDelegate}.
 */
public class XAuth500pxTask extends AsyncTask<Void, Void, Object> {
    private static final String TAG = "XAuth500pxTask";

    private final XAuthDelegate mDelegate;
    private final String mUsername;
    private final String mPassword;

    public XAuth500pxTask(XAuthDelegate delegate, String username, String password) {
        mDelegate = delegate;
        mUsername = username;
        mPassword = password;
    }

    /** An {@link AccessToken}, or the {@link FiveHundredException} of a refusal. */
    @Override
    protected Object doInBackground(Void... params) {
        Context context = Application.getContext();
        String url = context.getString(R.string.app_px_api_url) + "/oauth/access_token";
        // A LinkedHashMap keeps the fields in insertion order; the same map feeds both the
        // signature and the body.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("x_auth_mode", "client_auth");
        form.put("x_auth_username", mUsername);
        form.put("x_auth_password", mPassword);
        HttpURLConnection connection = null;
        try {
            Signer signer = new Signer(context.getString(R.string.consumer_key), context.getString(R.string.consumer_secret));
            // The form fields go into the signature, so the body has to carry exactly these
            // fields.
            String authorization = signer.signRequest("POST", url, null, form, new RequestToken("", ""));
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Authorization", authorization);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setDoOutput(true);
            // Fixed-length mode sends the body with its known length instead of buffering it.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                // Closing in finally releases the stream even when the write fails.
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // Any status outside 200 to 299, such as 401, becomes an exception carrying that
                // status and the error text of a JSON error body, or null.
                return new FiveHundredException(status, errorMessage(connection.getErrorStream()));
            }
            // A success answer is form-encoded, with oauth_token and oauth_token_secret as its
            // fields.
            Map<String, String> answer = formFields(RequestHelper.readString(connection.getInputStream()));
            String token = answer.get("oauth_token");
            if (token == null || token.isEmpty()) {
                // A 2xx answer without a token is still a failure, reported with that 2xx status.
                return new FiveHundredException(status, "No access token in the answer");
            }
            return new AccessToken(token, answer.get("oauth_token_secret"));
        } catch (IOException e) {
            Log.e(TAG, "xAuth sign-in failed", e);
            // A network or stream failure gets status 0 through the cause constructor.
            return new FiveHundredException(e);
        } finally {
            if (connection != null) {
                // Disconnecting in finally runs on every path, including the early returns.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof AccessToken) {
            mDelegate.userAuthenticated((AccessToken) result);
            return;
        }
        // Anything that is not a token is the exception that doInBackground returned.
        FiveHundredException error = (FiveHundredException) result;
        // A 400 is the server's verdict on the form's values: its message is shown as it is.
        if (error.getStatusCode() == 400 && error.getMessage() != null) {
            mDelegate.userAuthenticationValidatingError(error.getMessage());
        } else {
            // Every other refusal, a 400 without error text, and each status 0 failure land here.
            mDelegate.userAuthenticationError(error);
        }
    }

    /** The "error" of a JSON error answer, or null. */
    private static String errorMessage(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            // optString with a null fallback gives null when the field is absent; a body that is
            // not JSON, such as an HTML page, lands in the catch.
            return new JSONObject(RequestHelper.readString(in)).optString("error", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> formFields(String body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        // Trimming drops trailing whitespace, such as a final newline, before the split.
        for (String pair : body.trim().split("&")) {
            int eq = pair.indexOf('=');
            // A pair with no '=' or an empty name is skipped, and a repeated name keeps its last
            // value, so a=1&a=2&b gives {a=2}.
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
