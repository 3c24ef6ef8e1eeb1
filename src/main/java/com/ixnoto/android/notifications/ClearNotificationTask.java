/*
 * An AsyncTask that posts the device token to the clear endpoint through the OAuth-signed post
 * helper and returns the helper's Boolean answer.
 */
package com.ixnoto.android.notifications;

import android.os.AsyncTask;

import com.ixnoto.api.PostHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the server that the notifications pushed to this device (its registration id) were seen,
 * so that it counts them anew. Answers whether the server accepted it.
 */
public class ClearNotificationTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... deviceToken) {
        List<NameValuePair> postVals = new ArrayList<NameValuePair>();
        // Only the first argument is read. execute must be given the token, because an empty
        // argument array throws here.
        postVals.add(new BasicNameValuePair("registration_id", deviceToken[0]));
        return PostHelper.INSTANCE.postDataWithOAuth("/device/clear", postVals);
    }
}
