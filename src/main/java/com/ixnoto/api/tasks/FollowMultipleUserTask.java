/*
 * Follows several users with one POST to /users/friends, sending each execute argument as a
 * repeated user_ids[] field. Any error is swallowed and the task returns nothing, so success is
 * never reported to the caller.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;

import com.ixnoto.api.PostHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FollowMultipleUserTask extends AsyncTask<String, Void, Void> {
    
    @Override
    protected Void doInBackground(String... params) {
        String api_url = "/users/friends";
        
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            for (String userId: params)
            {
                nameValuePairs.add(new BasicNameValuePair("user_ids[]", userId));
            }
            PostHelper.INSTANCE.postDataWithOAuth(api_url, nameValuePairs);
        } catch (Exception e) {
        }
        return null;
    }

}
