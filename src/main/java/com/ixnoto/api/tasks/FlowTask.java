/*
 * Loads one page of the activity stream, either the friends feed or one user's activities, and
 * parses it into a FlowResult. The listener is held weakly so a running task does not keep it
 * reachable. Whether a cursor was passed decides which callback fires: none means the first page,
 * one means a later page.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.FlowResult;
import com.ixnoto.api.listeners.FlowListener;
import com.ixnoto.managers.CredentialsManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;

public class FlowTask extends AsyncTask<String, Void, FlowResult> {
    private static final String API_BASE_USER_URL = "/activities/";
    private static final String API_BASE_URL = API_BASE_USER_URL + "friends";
    private static final String TAG = "FlowTask";
    
    private WeakReference<FlowListener> mDelegate;
    private boolean mFirstTime = true;
    private String mUserName = "";


    public FlowTask(FlowListener delegate, String userName) {
        mDelegate = new WeakReference<>(delegate);
        mUserName = userName;
    }
    
    @Override
    protected FlowResult doInBackground(String... last) {
        String url;
        try {
    
            // An empty or null user name selects /activities/friends; otherwise the path is
            // /activities/ followed by the name.
            if (TextUtils.isEmpty(mUserName)) {
                url = API_BASE_URL;
            } else{
                url = API_BASE_USER_URL + mUserName;
            }
            url += "?image_size[]=200&image_size[]=4";

            // The optional first argument is a paging cursor sent as "to"; only last[0] is used.
            if (last.length > 0) {
                url += "&to=" + last[0];
                mFirstTime = false;
            }
        
            // Signed-in requests add include_states=1 and go through OAuth; anonymous ones use the
            // plain request.
            InputStream response = CredentialsManager.isSignedin()
                    ? RequestHelper.INSTANCE.retrieveStreamWithOAuth(url + "&include_states=1")
                    : RequestHelper.INSTANCE.retrieveStream(url);
            Reader reader = new InputStreamReader(response);
        
            return GsonHelper.getInstance().fromJson(reader, FlowResult.class);
        } catch (Exception e) {
            Log.e(TAG, "Unable to load Flow stream");
            return null;
        }
    }
    
    @Override
    protected void onPostExecute(FlowResult flow) {
        if (mDelegate.get() != null && !isCancelled() && flow != null) {
            if (mFirstTime) {
                mDelegate.get().onFlowLoadedFirstTime(flow);
            } else {
                mDelegate.get().onFlowLoaded(flow);
            }
        } else {
            Log.e(TAG, "Unable to load");
        }
    }
}
