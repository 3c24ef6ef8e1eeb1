/*
 * UploadManager treats only COMPLETED and FAILED as ended and reports each other constant as
 * progress.
 */
package com.ixnoto.viewer.upload

/**
 * State of one photo upload (or of a whole upload session), as the upload monitor, the tracker and
 * the progress views read it.
 */
enum class UploadStatus {
    QUEUED,
    UPLOADING,
    COMPLETED,
    FAILED,
    ABORTED,
    SUCCESS
}
