/*
 * Pushes a user's edited fields to the users endpoint as an OAuth-signed, form-encoded PUT. It
 * then reports on the UI thread whether the server answered with status 200. The request body
 * comes from UserResult.convertToRequest. Host and consumer credentials come from string
 * resources, and the token pair comes from CredentialsManager.
 */
package com.ixnoto.api.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.ixnoto.android.Application;
import com.ixnoto.api.gson.UserResult;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.viewer.R;

import java.lang.ref.WeakReference;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateUserTask extends AsyncTask<UserResult, Void, Boolean> {

    public interface UpdateUserCallBack {
        public void onSuccess();
        public void onFailed();
    }

    /**
     * The weak reference lets the listener be garbage collected while the request runs; once it is
     * gone, no callback fires.
     */
    private WeakReference<UpdateUserCallBack> userUpdatedDelegate;
    private static final String TAG = "GetFullUserObjectTask";

    public UpdateUserTask(UpdateUserCallBack _userRetrievedListener) {
        this.userUpdatedDelegate = new WeakReference<UpdateUserCallBack>(_userRetrievedListener);
    }

    @Override
    protected Boolean doInBackground(UserResult... params) {
        // Only the first UserResult is sent; any further arguments are ignored.
        UserResult user = params[0];

        Context context = Application.getContext();
        String applicationHost = context.getString(R.string.app_px_api_url);
        try {
            HttpClient client = new DefaultHttpClient();

            HttpPut put = new HttpPut(applicationHost + "/users");
            UrlEncodedFormEntity e = new UrlEncodedFormEntity(user.convertToRequest(), "UTF-8");
            put.setEntity(e);

            CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(context.getString(R.string.consumer_key), context.getString(R.string.consumer_secret));
            consumer.setTokenWithSecret(CredentialsManager.getToken500px(), CredentialsManager.getSecret500px());
            consumer.sign(put);

            HttpResponse response = client.execute(put);
            // Only exactly 200 counts as success: a 201 or 204 returns false, as does any
            // exception caught below.
            return (response.getStatusLine().getStatusCode() == 200);
        } catch (Exception e) {
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // No callback runs when the listener was collected; otherwise true picks onSuccess and
        // false picks onFailed.
        if (userUpdatedDelegate != null && userUpdatedDelegate.get() != null) {
            if (success) {
                userUpdatedDelegate.get().onSuccess();
            } else {
                userUpdatedDelegate.get().onFailed();
            }
        }
    }
}
