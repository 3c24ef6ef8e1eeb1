/*
 * Reuses the photo stream task for keyword search by overriding only the URL builder; fetching,
 * parsing and delegate callbacks are inherited. The search term travels in the stream's feature
 * field. Image sizes are fixed at 200 plus PhotoStream.assignPhotoSize() rather than taken from
 * the stream.
 */
package com.ixnoto.api.tasks;

import android.net.Uri;
import android.util.Log;

import com.ixnoto.api.listeners.GetPhotoStreamDelegate;
import com.ixnoto.managers.CredentialsManager;
import com.ixnoto.model.Category;
import com.ixnoto.model.PhotoStream;
import com.ixnoto.model.User;

public class GetSearchMetadataTask extends GetPhotoStreamMetadataTask {

    public GetSearchMetadataTask(GetPhotoStreamDelegate delegate) {
        super(delegate);
    }

    @Override
    protected String constructUrlFromStream(PhotoStream photoStream) {
        String url = "/photos/search?";

        // The feature field holds the search term here. It is trimmed and percent-encoded, and its spaces become '+'.
        String searchTerm = Uri.encode(photoStream.getFeature().trim()).replace("%20", "+");
        url += "term=" +  searchTerm;

        User user = CredentialsManager.get500pxUser();

        // Being signed out is treated the same as a user without showNude: nude photos are
        // excluded.
        if ((user == null) || (user != null && user.showNude() == false)) {
            url += "&exclude=" + Category.NUDE.label();
        }
        url += "&page=" + photoStream.getPage();
        url += "&rpp=" + photoStream.getResultsPerPage();

        // Sort.NONE is not filtered out here as it is in the base class, so its order() value is
        // still sent.
        if (photoStream.getSort() != null) {
            url += "&sort=" + photoStream.getSort().order();
        }

        url += "&image_size[]=" + 200;
        url += "&image_size[]=" + PhotoStream.assignPhotoSize();

        Log.d(TAG, url);

        return url;
    }
}
