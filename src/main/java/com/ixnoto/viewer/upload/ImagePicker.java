package com.ixnoto.viewer.upload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The older screens' image picker: the system's picker for one image ({@link ImagePickerUtils}), the
 * image that it answered with, and the cleaning up of the copies that the app made of picked images.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static Intent createIntent(Context context) {
        return ImagePickerUtils.createPickerIntent(context);
    }

    public static Uri getImageUri(Intent data, Context context) {
        return ImagePickerUtils.getImageUri(data, context);
    }

    /** Deletes the copies of picked images that an upload left (UploadFiles' files/uploads folder). */
    public static void cleanUp(Context context) {
        File[] files = new File(context.getFilesDir(), "uploads").listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
