/*
 * Builds a chooser over ACTION_GET_CONTENT for openable images and reads the answer back,
 * preferring the single data Uri and falling back to the first clip item.
 */
package com.ixnoto.viewer.upload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The system's image picker, and the image that it answered with. */
public final class ImagePickerUtils {

    private ImagePickerUtils() {
    }

    /** Asks the system for one image. */
    public static Intent createPickerIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(intent, null);
    }

    /** The picked image, or null when the answer holds none. */
    public static Uri getImageUri(Intent data, Context context) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            return data.getData();
        }
        // Some pickers answer with ClipData only; when it holds several images, just the first is
        // used.
        if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
            return data.getClipData().getItemAt(0).getUri();
        }
        return null;
    }
}
