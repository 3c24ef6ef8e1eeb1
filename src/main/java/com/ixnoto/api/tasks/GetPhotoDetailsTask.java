/*
 * Fetches one photo's full record off the UI thread and hands it to a listener. doInBackground
 * requests "/photos/<id>" with tags and two image sizes. It uses the OAuth request when
 * CredentialsManager reports a signed-in user. It parses the body with the shared Gson into a
 * PhotoCommentsResult, and the result's photo field becomes the task result. onPostExecute passes
 * that photo to the listener on the UI thread, unless the task was cancelled, the fetch failed or
 * the listener was collected.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.PhotoCommentsResult;
import com.ixnoto.api.listeners.PhotoListener;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Photo;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;

public class GetPhotoDetailsTask extends AsyncTask<Void, Void, Photo> {
    private final static String TAG = "GetPhotoDetailsTask";

    private Photo mPhoto;

    /**
     * Weak so the running task does not keep the listener alive; every use calls get() again
     * because the referent can be cleared at any time.
     */
    private WeakReference<PhotoListener> mDelegate;

    public GetPhotoDetailsTask(Photo photo, PhotoListener d) {
        this.mPhoto = photo;
        this.mDelegate = new WeakReference<PhotoListener>(d);
    }

    @Override
    protected Photo doInBackground(Void... params) {
        Photo photo = null;

        // With no photo or no listener left to receive the result, no network call is made; the
        // null result is then ignored by onPostExecute.
        if (mPhoto == null || mDelegate == null || mDelegate.get() == null) {
            return photo;
        }

        final String url = "/photos/" + mPhoto.id() + "?tags=1&image_size[]=200&image_size[]=4";

        InputStream source = null;
        try {
            if (CredentialsManager.isSignedin()) {
                source = RequestHelper.INSTANCE.retrieveStreamWithOAuth(url);
            } else {
                source = RequestHelper.INSTANCE.retrieveStream(url);
            }
            if (source != null) {
                final Gson gson = GsonHelper.getInstance();
                Reader reader = new InputStreamReader(source);
                PhotoCommentsResult result = gson.fromJson(reader, PhotoCommentsResult.class);
                photo = result.photo;
            }
        } catch (Exception e) {
            // Any failure, including a parse error or a null parsed object, is only logged and
            // leaves photo null, so no update is delivered.
            Log.e(TAG, "Unable to retrieve photo stream metadata", e);
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    Log.e(TAG, "Unable to close source", e);
                }
            }
        }

        return photo;
    }

    @Override
    protected void onPostExecute(Photo photo) {
        if (!isCancelled() && photo != null && mDelegate != null && mDelegate.get() != null) {
            mDelegate.get().update(photo);
        }
    }
}
