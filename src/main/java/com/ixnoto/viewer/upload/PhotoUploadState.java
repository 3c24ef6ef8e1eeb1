/*
 * Hands its upload to the feed row's constructor and returns the row's data as a Photo, keeping no
 * state of its own.
 */
package com.ixnoto.viewer.upload;

import com.ixnoto.sdk.models.Photo;
import com.ixnoto.viewer.feed.upload.FeedUploadItem;

/** A photo upload in progress as the older feed adapter lists it: the feed's upload row, with its photo. */
public class PhotoUploadState extends FeedUploadItem {

    public PhotoUploadState(Upload upload) {
        super(upload);
    }

    public Photo getPhoto() {
        return getData();
    }
}
