/*
 * Starts at UPLOADING with progress 0. The setters are package-private, so only this package
 * changes a task: the progress body raises the percent as the file is written, and finish sets the
 * final state, the returned photo and, on success, 100.
 */
package com.ixnoto.viewer.upload;

import android.net.Uri;

import com.ixnoto.sdk.models.Photo;

/** One photo upload of the older upload form: its file, its photo and how far it has got. */
public class UploadTask {

    public enum State {
        UPLOADING,
        COMPLETED,
        FAILED
    }

    private final Uri uri;
    private Photo photo;
    private State state = State.UPLOADING;
    /**
     * Stays 0 until the first bytes go out.
     */
    private int progress;

    public UploadTask(Uri uri, Photo photo) {
        this.uri = uri;
        this.photo = photo;
    }

    public Uri getUri() {
        return uri;
    }

    public Photo getPhoto() {
        return photo;
    }

    public State getState() {
        return state;
    }

    /** Percent of the file sent, 0 to 100. */
    public int getProgress() {
        return progress;
    }

    void setPhoto(Photo photo) {
        this.photo = photo;
    }

    void setState(State state) {
        this.state = state;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }
}
