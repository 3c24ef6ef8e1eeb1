/*
 * Loads one page of photos described by a PhotoStream and reports the outcome to a delegate. The
 * caller passes the stream to execute, and doInBackground turns it into a query with
 * constructUrlFromStream, which subclasses may override. It fetches with or without OAuth and
 * parses a PhotoStreamResult. It writes the page totals back into that same PhotoStream and
 * converts the result to Photo models with PhotoStreamInflater. onPreExecute and onPostExecute
 * bracket the work on the UI thread with the delegate's callbacks, and then the task drops its
 * references.
 */
package com.ixnoto.api.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ixnoto.api.GsonHelper;
import com.ixnoto.api.RequestHelper;
import com.ixnoto.api.gson.PhotoStreamResult;
import com.ixnoto.api.inflaters.PhotoStreamInflater;
import com.ixnoto.api.listeners.GetPhotoStreamDelegate;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Category;
import com.ixnoto.model.Photo;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.Sort;
import com.ixnoto.model.User;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.List;

public class GetPhotoStreamMetadataTask extends AsyncTask<PhotoStream, Void, List<Photo>> {

    protected final static String TAG = "GetPhotoStreamMetadataTask";

    private WeakReference<GetPhotoStreamDelegate> _delegate;

    /**
     * Set from the execute argument and read again in onPostExecute, so the delegate gets back the
     * very object whose totals were updated.
     */
    private PhotoStream _photoStream;

    public GetPhotoStreamMetadataTask(GetPhotoStreamDelegate delegate) {
        _delegate = new WeakReference<GetPhotoStreamDelegate>(delegate);
    };

    /**
     * Appends parameters in a fixed order. Example: a stream that is not user-specific, with
     * feature "popular", page 2, category ALL, no sort, exclude id 0, both sizes 3 and 20 per
     * page, gives "/photos?feature=popular&exclude=" plus the nude label, then
     * "&page=2&image_size[]=3&rpp=20".
     */
    protected String constructUrlFromStream(PhotoStream photoStream) {
        String url = "/photos?";

        url += "feature=" + photoStream.getFeature();
        boolean allowsNude = false;

        if (photoStream.getIsUserSpecific()) {
            User user = CredentialsManager.get500pxUser();
            // A username set on the stream wins over the signed-in user's; with neither, no
            // username parameter is sent.
            if (photoStream.getUserName() != null && !TextUtils.isEmpty(photoStream.getUserName())) {
                url += "&username=" + photoStream.getUserName();
            } else if (user!= null && !TextUtils.isEmpty(user.userName())) {
                url += "&username=" + user.userName();
            }

            // Nude content is allowed only for user-specific streams whose signed-in user has
            // showNude set.
            if (user != null && user.showNude()) {
                allowsNude = true;
            }
        }

        if (!allowsNude) {
            url += "&exclude=" + Category.NUDE.label();
        }

        url += "&page=" + photoStream.getPage();

        if (photoStream.getIncludeCategory() != Category.ALL) {
            String onlyCategory = photoStream.getIncludeCategory().label().replaceAll(" ", "+");
            url += "&only=" + onlyCategory;
        }

        if (photoStream.getSort() != null && photoStream.getSort() != Sort.NONE) {
            url += "&sort=" + photoStream.getSort().order();
        }

        // An exclude category with id 0 means none. A non-zero one adds a second exclude parameter
        // next to the nude one.
        if (photoStream.getExcludeCategory().id() != 0) {
            url += "&exclude=" + photoStream.getExcludeCategory().label().replaceAll(" ", "+");
        }

        // Equal sizes are sent once instead of as a repeated image_size[] entry.
        if (photoStream.getThumbSize() == photoStream.getPhotoSize()) {
            url += "&image_size[]=" + photoStream.getThumbSize();
        } else {
            url += "&image_size[]=" + photoStream.getThumbSize();
            url += "&image_size[]=" + photoStream.getPhotoSize();
        }

        url += "&rpp=" + photoStream.getResultsPerPage();

        return url;
    }

    @Override
    protected void onPreExecute() {
        _delegate.get().onPrePhotoStreamParse();
    }

    @Override
    protected List<Photo> doInBackground(PhotoStream... params) {
        List<Photo> photos = null;

        _photoStream = params[0];

        String url = constructUrlFromStream(_photoStream);

        if (!isCancelled()) {
            InputStream source;
            if (CredentialsManager.isSignedin()) {
                source = RequestHelper.INSTANCE.retrieveStreamWithOAuth(url + "&include_states=1");
            } else {
                source = RequestHelper.INSTANCE.retrieveStream(url);
            }
            if (source != null) {
                try {
                    final Gson gson = GsonHelper.getInstance();
                    Reader reader = new InputStreamReader(source);
                    PhotoStreamResult result = gson.fromJson(reader, PhotoStreamResult.class);
                    reader.close();

                    // Totals are stored on the caller's stream before the photos are returned, so
                    // the delegate can read them in onPhotoStreamParsed.
                    _photoStream.setTotalPages(result.totalPages);
                    _photoStream.setTotalItems(result.totalItems);

                    PhotoStreamInflater inflater = new PhotoStreamInflater();

                    photos = inflater.inflate(result);
                } catch (Exception e) {
                    Log.e(TAG, "Unable to retrieve photo stream, from URL:" + url, e);
                } finally {
                    try {
                      source.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return photos;
    }

    @Override
    protected void onPostExecute(List<Photo> photoList) {
        // A null list, from a null stream or a parse error, is reported as a download failure.
        if (_delegate != null && _delegate.get() != null && !isCancelled()) {
            if (photoList != null) {
                _delegate.get().onPhotoStreamParsed(_photoStream, photoList);
            } else {
                _delegate.get().onPhotoStreamDownloadFailed(_photoStream);
            }
        }
        // Clearing both lets the delegate and stream be collected even if this task object
        // lingers.
        _delegate = null;
        _photoStream = null;
    }
}
