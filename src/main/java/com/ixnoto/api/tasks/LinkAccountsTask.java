/*
 * Posts the given name-value pairs with OAuth to the user authentications endpoint on a background
 * thread, then reports the outcome on the UI thread. doInBackground turns the post's result into a
 * Boolean and treats any exception as failure. onPostExecute routes that Boolean to onSuccess or
 * onFail of the optional callback.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;

import com.ixnoto.api.PostHelper;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;

public class LinkAccountsTask extends AsyncTask<NameValuePair, Void, Boolean> {
    
    LinkAccountsCallback callback;
    
    public LinkAccountsTask(LinkAccountsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(NameValuePair... params) {
        
        String url = "/users/authentications/";
        // Arrays.asList wraps the varargs array as a fixed-size list, so an empty call sends no
        // fields.
        List<NameValuePair> data = Arrays.asList(params);
        Boolean result = false;
        
        try {
            result = PostHelper.INSTANCE.postDataWithOAuth(url, data) ? true : false;
        } 
        catch (Exception e) {
        }
        
        return result;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        
        // With a null callback the result is simply dropped.
        if (callback != null) {
            if (result) {
                callback.onSuccess();
            }
            else {
                callback.onFail();
            }
        }
    }

    public interface LinkAccountsCallback {
        public void onSuccess();
        public void onFail();
    }

}
