/*
 * Pairs an Upload with a card state that starts as UPLOADING and changes only through setState, in
 * any order. getData hands back the upload's photo. An Upload's identity is its Uri alone, so it
 * can key a set or map by local file.
 */
package com.ixnoto.viewer.feed.upload;

import android.net.Uri;

import com.ixnoto.sdk.models.Photo;

/** An upload shown as a card of the older feed, with where its card stands. */
public class FeedUploadItem {

    public enum UploadState {
        UPLOADING,
        FAILED,
        SHARING,
        DONE
    }

    private final Upload upload;
    private UploadState state = UploadState.UPLOADING;

    public FeedUploadItem(Upload upload) {
        this.upload = upload;
    }

    public Upload getUpload() {
        return upload;
    }

    public Photo getData() {
        return upload.getPhoto();
    }

    public UploadState getState() {
        return state;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    /** The photo being uploaded and its local file; two are the same upload when they are of one file. */
    public static final class Upload {
        private final Photo photo;
        private final Uri uri;

        public Upload(Photo photo, Uri uri) {
            this.photo = photo;
            this.uri = uri;
        }

        public Photo getPhoto() {
            return photo;
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public boolean equals(Object other) {
            // The photo is ignored here. For example, two Uploads of one Uri with different Photo
            // objects are equal.
            return other instanceof Upload && ((Upload) other).uri.equals(uri);
        }

        @Override
        public int hashCode() {
            // Built from the uri alone, matching equals, so equal Uploads always land in the same
            // hash bucket.
            return uri.hashCode();
        }
    }
}
