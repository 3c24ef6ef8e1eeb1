/*
 * Loads one page of a user's photo sets, five per page, and delivers the parsed SetsResult to a
 * listener. The user id and page are fixed at construction, and signed-in users go through OAuth.
 * A null result, from a missing stream or a failed parse, is still passed on.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.SetsResult;
import com.ixnoto.managers.CredentialsManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;

public class GetSetsTask extends AsyncTask<Void, Void, SetsResult> {

    /**
     * Weak so the task does not keep a closed screen alive; the callback is skipped once it is
     * cleared.
     */
    private WeakReference<SetsRetrievedListener> mListener;
    private int mUserId;
    private int mPage;

    public GetSetsTask(int userId, int page, SetsRetrievedListener listener) {
        super();
        mUserId = userId;
        mPage = page;
        mListener = new WeakReference<SetsRetrievedListener>(listener);
    }

    @Override
    protected SetsResult doInBackground(Void... params) {

        SetsResult result = null;

        // For user 7 and page 2 this gives "/users/7/sets?rpp=5&page=2".
        String url = "/users/" + mUserId + "/sets?rpp=5&page=" + mPage;


        try {
            InputStream source = null;
            if (CredentialsManager.isSignedin()) {
                source = RequestHelper.INSTANCE.retrieveStreamWithOAuth(url);
            } else {
                source = RequestHelper.INSTANCE.retrieveStream(url);
            }
            // Skips parsing; result stays null and the listener receives null.
            if (source == null) {
                return null;
            }
            final Gson gson = GsonHelper.getInstance();
            Reader reader = new InputStreamReader(source);
            result = gson.fromJson(reader, SetsResult.class);
            // The stream is only closed on success; IOException and parse errors are caught below.
            source.close();
        } catch (IOException | JsonParseException e) {
            Log.e("GetSetsTask", e.getMessage(), e);
        }

        return result;

    }

    @Override
    protected void onPostExecute(SetsResult result) {
        // the activity could've been killed in the meantime (since the request is asynchronous), so we need to be prepared
        if (mListener != null && mListener.get() != null) {
            mListener.get().onSetsRetrieved(result);
        }
    }
}
