/*
 * Sends a favourite or unfavourite request for a photo and shows a short toast when it succeeds.
 * The direction comes from the photo's current favourited flag, so the caller must set that flag
 * before executing; the flag is saved in a field so onPostExecute can pick the matching message.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ixnoto.android.Application;
import com.ixnoto.api.PostHelper;
import com.ixnoto.model.Photo;
import com.ixnoto.viewer.R;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FavouritePhotoTask extends AsyncTask<Object, Void, Boolean> {
    
    private boolean mFavourited;
    
    @Override
    protected Boolean doInBackground(Object... params) {
        Photo photo = (Photo) params[0];
        String url = "/photos/" + photo.id() + "/favorite";
        
        mFavourited = photo.favourited();
        
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // A favourited photo posts vote=true; otherwise the same URL gets _method=delete, a
            // delete expressed through a POST field.
            if (mFavourited)
                nameValuePairs.add(new BasicNameValuePair("vote", "true"));
            else
                nameValuePairs.add(new BasicNameValuePair("_method", "delete"));
            return PostHelper.INSTANCE.postDataWithOAuth(url, nameValuePairs);
        } catch (Exception e) {
            Log.e(getClass().getName(), "Unable to retrieve photo stream metadata", e);
            return false;
        }
    }
    
    @Override
    protected void onPostExecute(Boolean success) {
        // Failures are silent: no toast appears.
        if (success) {
            int resId = mFavourited ? R.string.faved_success : R.string.unfaved_success;
            Toast.makeText(Application.getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
    
}
