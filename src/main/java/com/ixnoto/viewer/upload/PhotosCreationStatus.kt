/*
 * Five constants carrying no data; callers branch only on which one they get.
 */
package com.ixnoto.viewer.upload

/**
 * Outcome of creating the photo records of an upload (createPhoto) before their files are sent.
 */
enum class PhotosCreationStatus {
    START,
    SUCCESS,
    FAIL,
    ERROR,
    REACHED_UPLOAD_LIMIT
}
