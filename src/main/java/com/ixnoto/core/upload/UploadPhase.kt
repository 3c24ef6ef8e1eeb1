/*
 * Lists the four phases that UploadFileService sets on a task.
 */
package com.ixnoto.core.upload

/** Where the upload of one file stands; the order is read by ordinal (START 0 ... SUCCEED 3). */
enum class UploadPhase {
    START,
    UPLOADING,
    FAILED,
    SUCCEED,
}
