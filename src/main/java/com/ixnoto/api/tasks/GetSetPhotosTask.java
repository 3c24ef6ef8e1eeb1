/*
 * Fetches one photo set with its photos for a given user and set id, and returns the parsed
 * SetWithPhotos to a listener. The request asks for 400 photos per page and two image sizes. It
 * uses OAuth when signed in and parses straight into the model class. The listener is called even
 * when the result is null, so it must handle failure itself.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.SetWithPhotos;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;

public class GetSetPhotosTask extends AsyncTask<Void, Void, com.ixnoto.model.SetWithPhotos> {

    /**
     * Results per page, sent as text; a single request is meant to cover the set.
     */
    private static final String RPP = "400";

    private WeakReference<SetPhotosRetrievedListener> mListener;
    private int mUserId;
    private int mSetId;

    public GetSetPhotosTask(int userId, int setId, SetPhotosRetrievedListener listener) {
        super();
        mUserId = userId;
        mSetId = setId;
        mListener = new WeakReference<SetPhotosRetrievedListener>(listener);

    }

    @Override
    protected SetWithPhotos doInBackground(Void... params) {
        String url = "/users/" + mUserId + "/sets/" + mSetId + "?rpp=" + RPP;
        url += "&image_size[]=" + 200;
        url += "&image_size[]=" + PhotoStream.assignPhotoSize();
        SetWithPhotos result = null;

        try {
            InputStream source = null;
            if (CredentialsManager.isSignedin()) {
                source = RequestHelper.INSTANCE.retrieveStreamWithOAuth(url);
            } else {
                source = RequestHelper.INSTANCE.retrieveStream(url);
            }
            // Returning here skips parsing; onPostExecute still forwards this null to the
            // listener.
            if (source == null) {
                return null;
            }
            final Gson gson = GsonHelper.getInstance();
            Reader reader = new InputStreamReader(source);
            result = gson.fromJson(reader, com.ixnoto.model.SetWithPhotos.class);
            source.close();
        } catch (IOException e) {
            // Logged errors leave result null, which is what the listener receives.
            Log.e("GetSetPhotosTask", e.getMessage(), e);
        } catch (JsonParseException e) {
            Log.e("GetSetPhotosTask", e.getMessage(), e);
        }

        return result;

    }

    @Override
    protected void onPostExecute(SetWithPhotos result) {
        // the activity could've been killed in the meantime (since the request is asynchronous), so we need to be prepared
        if (mListener != null && mListener.get() != null) {
            mListener.get().onSetPhotoRetrieved(result);
        }
    }
}
