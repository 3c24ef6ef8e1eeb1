/*
 * Wraps ImagePickerUtils and keeps one picked image in a static field: getPickedImage stores what
 * the picker answered, takePickedImage reads it back within the package, and reset clears it along
 * with the files under files/uploads. The field is shared by every caller and lasts as long as the
 * process.
 */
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
                // The delete result is ignored and only direct entries are removed; a subfolder
                // that still holds files stays.
                file.delete();
            }
        }
    }

    // The class exercise's submit button: a photo picked from the device or one of the user's uploads.
    private static Uri pickedImage;

    public static Intent getPickerIntent(Context context) {
        return createIntent(context);
    }

    /** The picker, offering the user's uploads library beside it. */
    public static Intent getSubmitIntent(Context context) {
        Intent library = new Intent(context, com.ixnoto.viewer.quests.UploadsLibraryActivity.class);
        // EXTRA_INITIAL_INTENTS adds the uploads library as an extra choice in the chooser that
        // createIntent returns.
        return createIntent(context).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {library});
    }

    /** The image picked in the answer {@code data}, kept for the upload form; null when it holds none. */
    public static Uri getPickedImage(Intent data, Context context) {
        pickedImage = getImageUri(data, context);
        return pickedImage;
    }

    static Uri takePickedImage() {
        return pickedImage;
    }

    public static void reset(Context context) {
        pickedImage = null;
        cleanUp(context);
    }
}
