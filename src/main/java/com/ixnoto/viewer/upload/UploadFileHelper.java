/*
 * Gives the camera one fixed file name, so each new camera photo replaces the file of the one
 * before.
 */
package com.ixnoto.viewer.upload;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Where the camera writes a photo that the upload form then sends. */
public final class UploadFileHelper {

    private UploadFileHelper() {
    }

    /** The uri of the file for a new camera photo, in the app's pictures folder. */
    public static Uri getPhotoUri(Context context) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; internal storage is
        // used then.
        return Uri.fromFile(new File(dir != null ? dir : context.getFilesDir(), "camera_upload.jpg"));
    }
}
