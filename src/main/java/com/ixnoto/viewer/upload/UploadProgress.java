/*
 * Holds one feed upload with a status and a percent, all fixed at construction; there are no
 * setters, so a new position needs a new object.
 */
package com.ixnoto.viewer.upload;

import com.ixnoto.viewer.feed.upload.FeedUploadItem;

/** Where one upload of the older feed stands: its status and its progress in percent. */
public final class UploadProgress {

    /**
     * Its own three states, separate from UploadStatus and UploadTask.State.
     */
    public enum Status {
        UPLOADING,
        COMPLETED,
        FAILED
    }

    private final FeedUploadItem.Upload upload;
    private final Status status;
    private final int progress;

    public UploadProgress(FeedUploadItem.Upload upload, Status status, int progress) {
        this.upload = upload;
        this.status = status;
        this.progress = progress;
    }

    public FeedUploadItem.Upload getUpload() {
        return upload;
    }

    public Status getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
