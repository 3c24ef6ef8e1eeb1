/*
 * Reads every property through to the wrapped PhotoUploadItem when asked, holding no copy. Its
 * constructor is package-private; UploadManager builds a fresh wrapper for each monitor item on
 * every change, so equality and hashing by uri let a new wrapper stand for an earlier one of the
 * same file.
 */
package com.ixnoto.viewer.upload;

import android.net.Uri;

import com.ixnoto.core.models.Photo;

/**
 * One photo upload as the older screens read it: the {@link UploadMonitor}'s item of that photo (its
 * file, its photo, its state and its progress in percent). Two are equal when they are of one file.
 */
public final class Upload {

    private final PhotoUploadItem item;

    Upload(PhotoUploadItem item) {
        this.item = item;
    }

    public Uri getUri() {
        return item.getImageUri();
    }

    public Photo getPhoto() {
        return item.getPhoto();
    }

    public UploadStatus getStatus() {
        return item.getStatus();
    }

    public int getProgress() {
        return item.getProgress();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Upload && ((Upload) other).getUri().equals(getUri());
    }

    @Override
    public int hashCode() {
        return getUri().hashCode();
    }
}
