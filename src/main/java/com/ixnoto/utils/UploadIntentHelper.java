/*
 * Prepares the intent for picking an upload image and keeps track of where a camera capture will
 * be written. createImageChooserIntent offers a JPEG gallery pick and, when the device has a
 * camera and external storage is usable, a camera capture into a new timestamped file. That file's
 * URI is stored in private SharedPreferences before the intent is returned. The caller can then
 * read it back with getImageOutputUri once the capture result arrives, and remove it with
 * clearImageOutputUri.
 */
package com.ixnoto.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ixnoto.viewer.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadIntentHelper {

    private static final String TAG = UploadIntentHelper.class.getName();
    private static final String SP_IMAGE_OUTPUT = TAG + "SP_IMAGE_OUTPUT";
    private static final String SP_IMAGE_OUTPUT_KEY = "IMAGE_OUTPUT";

    public static Intent createImageChooserIntent(Context context){
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.get_image_chooser_title));

        Intent galleryIntent = createGalleryIntent();
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);


        // If building the camera intent throws, the chooser still goes out with only the gallery
        // intent; EXTRA_INITIAL_INTENTS lists the camera as an extra choice beside the gallery
        // targets.
        if(UploadIntentHelper.deviceHasCamera(context)){
            try {
                Intent cameraIntent = createCameraIntent(context);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
            } catch (IOException ioe){
                Log.w(TAG, "Exception thrown trying to create camera intent", ioe);
            }
        }

        return chooserIntent;
    }

    private static Intent createGalleryIntent(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null)
                .setType("image/jpeg")
                .addCategory(Intent.CATEGORY_OPENABLE);

        // EXTRA_MIME_TYPES exists from KitKat on; older versions rely on setType alone.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/jpeg" });
        }

        return intent;
    }

    private static Intent createCameraIntent(Context context) throws IOException {

        // Each call creates a new file name and overwrites the stored URI, so only the latest
        // chooser's capture path can be read back.
        final Uri saveFileUri = UploadIntentHelper.getOutputImageFileUri();
        UploadIntentHelper.saveImageOutputUri(saveFileUri, context);

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, saveFileUri);

        return cameraIntent;

    }

    private static boolean deviceHasCamera(Context context){
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Stores the camera output uri so it can be read back after the capture returns.
     */
    public static void saveImageOutputUri(Uri uri, Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_IMAGE_OUTPUT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString(SP_IMAGE_OUTPUT_KEY, uri.toString());

        // commit writes synchronously, so the URI is persisted before the camera intent is
        // returned and launched.
        editor.commit();
    }

    @Nullable
    public static Uri getImageOutputUri(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_IMAGE_OUTPUT, Context.MODE_PRIVATE);
        // Returns null when nothing was saved or after clearImageOutputUri removed the key.
        String uriString = sp.getString(SP_IMAGE_OUTPUT_KEY, null);
        return uriString == null ? null : Uri.parse(uriString);
    }

    public static void clearImageOutputUri(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_IMAGE_OUTPUT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.remove(SP_IMAGE_OUTPUT_KEY);

        editor.commit();
    }

    private static Uri getOutputImageFileUri() throws IOException {
        // Unmounted external storage or a failed mkdirs throws IOException, which
        // createImageChooserIntent catches to drop the camera option.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException("No SD Card mounted when trying to create output image file uri");
        }

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "500px");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.w("500px", "failed to create directory");

                throw new IOException("Failed to create output image directory");
            }
        }
        // Names carry the local time only to the second, so two calls within the same second
        // produce the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        return Uri.fromFile(mediaFile);
    }
}
