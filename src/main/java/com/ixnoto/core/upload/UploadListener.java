/*
 * Callback interface that receives the UploadFileTask an update concerns.
 */
package com.ixnoto.core.upload;

public interface UploadListener {
    public void onUploadUpdate(UploadFileTask task);
}
