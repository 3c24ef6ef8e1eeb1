/*
 * One flat enum of every release state, with each failure state next to the step that can fail,
 * then the server's states and two specific errors.
 */
package app.upload.release

/**
 * Local state of a model or property release attached to an upload: from the form (UN_CREATE)
 * through its file upload to activation, and the release states the server reports back.
 */
enum class PhotoReleaseStatus {
    UN_CREATE,
    CREATED,
    CREATE_FAILED,
    UPLOADING,
    UPLOADED,
    UPLOAD_FAILED,
    UPLOAD_DONE,
    ACTIVATED,
    ACTIVATE_FAILED,
    PENDING,
    CANCELLED,
    DELETED,
    ERROR,
    ERROR_IMAGE_TOO_LARGE,
    ERROR_UPLOAD_ERROR
}
