/*
 * Declares the upload form's outcome enums, none carrying data, and an alias that adds no type:
 * UploadFormDialogClickListener and FailedUploadDialogListener are one interface, so either name
 * takes the same listeners.
 */
package com.ixnoto.viewer.upload

/** The progress of saving the details of an uploaded photo (the upload form's progress dialog). */
enum class UpdateState { UPDATE_STARTED, UPDATE_COMPLETED, UPDATE_FAILED }

/** How creating the form's photos ended. */
enum class UploadResult {
    SUCCESS, MULTIPLE_UPLOAD_FAILURE, AUTO_RESIZE_FAILURE,

    // The older upload callbacks' (UploadCallbackFunction) failures of creating the photos: the account's upload
    // limit reached (error code 030009), any other error. The form answers both as MULTIPLE_UPLOAD_FAILURE.
    REACHED_UPLOAD_LIMIT, ERROR
}

/** How changing the email address from the upload form ended. */
enum class EmailUpdateStatus { SUCCESS, FAILURE, EMAIL_UNCHANGED, EMAIL_VERIFICATION_FAILED }

/** The upload form's dialog buttons (kinds as FailedUploadDialogListener's). */
typealias UploadFormDialogClickListener = FailedUploadDialogListener
