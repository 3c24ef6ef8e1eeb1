/*
 * Sends the current notification preferences plus this device's push registration id to the device
 * update_permissions endpoint as an OAuth-signed, form-encoded PUT. The preference list comes from
 * NotificationSettingsActivity, and the registration id comes from GcmManager using the passed
 * context. Host, consumer key and secret come from string resources, and the token pair comes from
 * CredentialsManager. The response status is only logged and the task returns null, so callers get
 * no success signal.
 */
package com.ixnoto.api.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.android.Application;
import com.ixnoto.android.settings.NotificationSettingsActivity;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.managers.GcmManager;
import com.ixnoto.viewer.R;

import java.util.List;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UpdateNotificationPreferenceTask extends AsyncTask<Context, Void, Void> {

    private static final String TAG = UpdateNotificationPreferenceTask.class.getSimpleName();

    @Override
    protected Void doInBackground(Context... params) {

        List<NameValuePair> data = NotificationSettingsActivity.getNotificationPreferences();
        // params[0] must be a Context; resources are read from the application context fetched
        // below instead.
        String deviceRegistrationId = GcmManager.getRegistrationId(params[0]);

        // This appends to the list returned by getNotificationPreferences, so that list must be
        // mutable; otherwise add throws outside the try block.
        data.add(new BasicNameValuePair("registration_id", deviceRegistrationId));

        Context context = Application.getContext();
        String applicationHost = context.getString(R.string.app_px_api_url);
        try {
            HttpClient client = new DefaultHttpClient();

            HttpPut put = new HttpPut(applicationHost + "/device/update_permissions");
            UrlEncodedFormEntity e = new UrlEncodedFormEntity(data, "UTF-8");
            put.setEntity(e);

            CommonsHttpOAuthConsumer consumer = new CommonsHttpOAuthConsumer(
                    context.getString(R.string.consumer_key),
                    context.getString(R.string.consumer_secret));
            consumer.setTokenWithSecret(CredentialsManager.getToken500px(),
                    CredentialsManager.getSecret500px());
            // Signing happens after the entity is set and before execute, so the signature is
            // computed over the request as it is finally sent.
            consumer.sign(put);

            HttpResponse response = client.execute(put);
            // Any exception, from network or signing, ends in the empty catch and the task still
            // returns null.
            int status = response.getStatusLine().getStatusCode();
            Log.d(getClass().getSimpleName(), "status: " + status);
        } catch (Exception exp) {

        }

        return null;
    }
}
