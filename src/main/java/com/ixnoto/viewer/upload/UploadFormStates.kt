package com.ixnoto.viewer.upload

/** The progress of saving the details of an uploaded photo (the upload form's progress dialog). */
enum class UpdateState { UPDATE_STARTED, UPDATE_COMPLETED, UPDATE_FAILED }

/** How creating the form's photos ended. */
enum class UploadResult { SUCCESS, MULTIPLE_UPLOAD_FAILURE, AUTO_RESIZE_FAILURE }

/** How changing the email address from the upload form ended. */
enum class EmailUpdateStatus { SUCCESS, FAILURE, EMAIL_UNCHANGED, EMAIL_VERIFICATION_FAILED }

/** The upload form's dialog buttons (kinds as FailedUploadDialogListener's). */
typealias UploadFormDialogClickListener = FailedUploadDialogListener
