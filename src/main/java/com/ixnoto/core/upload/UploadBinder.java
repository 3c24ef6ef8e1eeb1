/*
 * Binder carrying an UploadFileService so whoever holds it can call the service directly.
 */
package com.ixnoto.core.upload;

import android.os.Binder;

public final class UploadBinder extends Binder {
    public final UploadFileService service;

    public UploadBinder(UploadFileService service) {
        this.service = service;
    }
}
