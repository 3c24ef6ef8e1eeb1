package com.ixnoto.viewer.upload

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.core.content.FileProvider

import app.core.AppGlobals
import com.ixnoto.viewer.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Utilities for creating and validating the intents used for choosing image for photo upload.
 *
 * Access to the resulting image URIs should go through [resolveImageOutputUri] which
 * performs some rudimentary sanity checks about the resource.
 */
object UploadIntentUtils {

    /**
     * Name of the SharedPreferences file. Its single key "IMAGE_OUTPUT" holds the last image URI
     * as a string.
     */
    val IMAGE_OUTPUT_PREFS =
            UploadIntentUtils::class.java.name + "SP_IMAGE_OUTPUT"

    /**
     * commit() writes synchronously, so a later resolveImageOutputUri call no longer sees the old
     * URI.
     */
    fun clearImageOutput(context: Context) {
        val sp = context.getSharedPreferences(IMAGE_OUTPUT_PREFS, 0)
        val editor = sp.edit()
        editor.remove("IMAGE_OUTPUT")
        editor.commit()
    }

    @Throws(IOException::class)
    fun getCameraIntent(context: Context): Intent {
        // Without mounted external storage no output file can be created, so this throws instead
        // of returning an intent.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val outDir = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "500px")
            if (!outDir.exists()) {
                if (!outDir.mkdirs()) {
                    throw IOException("Failed to create output image directory")
                }
            }
            // createTempFile adds a unique suffix, so two captures in the same second still get
            // distinct files.
            val imageFile = File.createTempFile(
                    ("IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())), ".jpg", outDir)
            // The authority must match a FileProvider declared as packageName + ".fileprovider",
            // otherwise getUriForFile throws.
            val outputImageUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
            // Stored before the intent is returned. A capture result without data is then resolved
            // from prefs.
            saveImageOutput(context, outputImageUri)
            return Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri)
        } else {
            throw IOException("No SD Card mounted when trying to create output image file uri")
        }
    }

    /** The camera capture intent, as the upload sheet asks for it ([getCameraIntent]). */
    @JvmStatic
    @Throws(IOException::class)
    fun createCaptureIntent(context: Context): Intent = getCameraIntent(context)

    /**
     * A new intent on every access, restricted to openable JPEG content.
     */
    val galleryIntent: Intent
        get() {
            val legacyGalleryIntent = Intent(Intent.ACTION_GET_CONTENT)
                    .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg"))
            legacyGalleryIntent
                    .setType("image/jpeg")
                    .addCategory(Intent.CATEGORY_OPENABLE)
            return legacyGalleryIntent
        }

    fun getChooserIntent(context: Context): Intent {
        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_TITLE, context.getString(R.string.intent_image_chooser_title))
        chooser.putExtra(Intent.EXTRA_INTENT, galleryIntent)
        val pm = context.packageManager
        // The camera option is offered only when the device has a camera. Failing to create the
        // output file quietly drops it.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            try {
                val camera = getCameraIntent(context)
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
            } catch (e: IOException) {
                // without an output file the chooser only offers the gallery
            }

        }
        return chooser
    }

    /**
     * Resolve the [Uri] of the image output from the [Intent].  This will either be
     * the uri contained in the [Intent]'s `data` field or, if that is absent, the output uri
     * saved in [IMAGE_OUTPUT_PREFS].
     *
     * @param context A capable context.
     * @param intent  An [Intent] to pull image data out of.
     * @return The [Uri] of the image output if we were able to resolve it, `null` otherwise.
     */
    fun resolveImageOutputUri(context: Context, intent: Intent?): Uri? {
        // Data in the result intent wins. The saved URI is used only when the intent or its data
        // is null.
        var outputUri: Uri? = if (intent != null && intent.data != null) {
            intent.data
        } else {
            val sp = context.getSharedPreferences(IMAGE_OUTPUT_PREFS, 0)
            val outputUriStr = sp.getString("IMAGE_OUTPUT", null)
            if (outputUriStr != null) Uri.parse(outputUriStr) else null
        }
        if (outputUri == null) {
            AppGlobals.showAlertToast(R.string.error_cannot_determine_image, 1)
            return null
        }


        val cr = context.applicationContext.contentResolver
        val mimeType: String?
        val extension = MimeTypeMap.getFileExtensionFromUrl(outputUri.toString())
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                ?: cr.getType(outputUri)
        // Only image/jpeg is accepted. Anything else shows a toast and returns null.
        if ("image/jpeg" == mimeType) {
            // remember the chosen image in prefs
            saveImageOutput(context, outputUri)
            return outputUri
        } else {
            AppGlobals.showAlertToast(R.string.message_invalid_image, 1)
            return null
        }
    }


    fun saveImageOutput(context: Context, imageUri: Uri?) {
        // A null URI is logged as a non-fatal and leaves the previously saved URI in place.
        if (imageUri != null) {
            val sp = context.getSharedPreferences(IMAGE_OUTPUT_PREFS, 0)
            val editor = sp.edit()
            editor.putString("IMAGE_OUTPUT", imageUri.toString())
            editor.commit()
        } else {
            FirebaseCrashlytics.getInstance().recordException(Throwable("Image output URI is null"))
        }
    }
}

/** The upload sheet's name for these intents. */
typealias CameraIntentHelper = UploadIntentUtils
