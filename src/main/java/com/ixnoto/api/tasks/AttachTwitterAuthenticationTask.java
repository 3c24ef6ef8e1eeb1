/*
 * Links a twitter account to the signed-in user by posting its uid, token and secret to the users
 * authentications endpoint on a background thread. The request is OAuth-signed with the app's
 * consumer key and secret from resources and with the user token and secret held by
 * CredentialsManager. Only the HTTP status code is returned, and it is handed to the callback on
 * the main thread. When no user is signed in, or when any step throws, 404 is reported instead.
 */
package com.ixnoto.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.viewer.R;

import java.util.ArrayList;
import java.util.List;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class AttachTwitterAuthenticationTask extends AsyncTask<String, Void, Integer> {
    /**
     * Held by a strong reference, so the caller stays reachable until the task finishes.
     */
    private AttachAuthCallback delegate;
    private Context context;

    public AttachTwitterAuthenticationTask(Context c, AttachAuthCallback delegate) {
        this.context = c;
        this.delegate = delegate;
    }

    @Override
    protected Integer doInBackground(String... params) {
		// Parameters must come in this order: access token, token secret, user id. With fewer than
		// three, this line throws before any request is made.
		String twitterAccessToken = params[0];
		String twitterTokenSecret = params[1];
		String twitterUserId = params[2];

        String url = "/users/authentications";

        String host = context.getString(R.string.app_px_api_url);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("provider", "twitter"));
        nameValuePairs.add(new BasicNameValuePair("uid", twitterUserId));
        nameValuePairs.add(new BasicNameValuePair("token", twitterAccessToken));
        nameValuePairs.add(new BasicNameValuePair("secret", twitterTokenSecret));

        Integer statusCode;

        if (CredentialsManager.isUserSignedIn500px()) {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(host + url);
            try {
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(
                        context.getString(R.string.consumer_key),
                        context.getString(R.string.consumer_secret));
                // The user token and secret must be set before signing, since the signature is
                // made with them.
                consumer.setTokenWithSecret(CredentialsManager.getToken500px(), CredentialsManager.getSecret500px());
                consumer.sign(post);

                HttpResponse response = client.execute(post);
                statusCode = response.getStatusLine().getStatusCode();

            } catch (Exception e) {
                statusCode = 404;
            }
        } else {
            // A user who is not signed in is also reported as 404, and no request is sent.
            statusCode = 404;
        }
        return statusCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the main thread, and the Integer is unboxed into the callback's int.
        delegate.authResultedInHttpStatusCode(result);
    }

    public interface AttachAuthCallback {
        public void authResultedInHttpStatusCode(int statusCode);
    }
}
