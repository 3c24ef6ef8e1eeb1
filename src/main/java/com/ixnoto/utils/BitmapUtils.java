/*
 * Decodes an image from a content URI at reduced resolution in two passes over the same URI.
 * calculateOutSize opens a stream and decodes only the image bounds. decodeSampledBitmap uses
 * those bounds and the requested size to choose a power-of-two sample factor, then opens the URI a
 * second time to decode the pixels. Each pass opens and closes its own stream, so the URI must be
 * readable twice.
 */
package com.ixnoto.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.util.Log;
import android.util.Size;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

public class BitmapUtils {

    private static final String TAG = BitmapUtils.class.getName();

    public static Bitmap decodeSampledBitmap(@Nonnull Uri imageUri, Size requestedSize,
        ContentResolver contentResolver) throws FileNotFoundException {
        // Bounds are read through a separate stream because the bounds-only decode consumes the
        // stream it is given.
        Size calculatedSize = calculateOutSize(imageUri, contentResolver);
        Options options = new Options();
        // Width and height are set here only so calculateInSampleSize can read them; the decoder
        // overwrites these fields.
        options.outWidth = calculatedSize.getWidth();
        options.outHeight = calculatedSize.getHeight();
        options.inSampleSize = calculateInSampleSize(options, requestedSize);

        InputStream inputStream = contentResolver.openInputStream(imageUri);
        // BitmapFactory returns null when the data cannot be decoded, and that null is passed
        // straight back to the caller.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.w(TAG, "Unable to close input stream", e);
            }
        }

        return bitmap;
    }

    public static Size calculateOutSize(@Nonnull Uri imageUri, ContentResolver contentResolver)
        throws FileNotFoundException {
        Options options = new Options();
        // With inJustDecodeBounds set, decodeStream allocates no pixels and only fills outWidth
        // and outHeight.
        options.inJustDecodeBounds = true;

        InputStream inputStream = contentResolver.openInputStream(imageUri);
        BitmapFactory.decodeStream(inputStream, null, options);

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.w(TAG, "Unable to close input stream", e);
            }
        }

        return new Size(options.outWidth, options.outHeight);
    }

    private static int calculateInSampleSize(Options options, Size requestedSize) {
        int sampleSize = 1;

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // For a 4000x3000 image and a 500x500 request, the halves are 2000 and 1500. The factor
        // goes 1 to 2 (1500>500 and 2000>500), then 2 to 4 (750>500 and 1000>500), then stops (375
        // is not above 500). The result is 4, which decodes to 1000x750. An image that is no
        // larger than the request in either dimension keeps 1.
        if (height > requestedSize.getHeight() || width > requestedSize.getWidth()) {

            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 
            // and keeps *both* height and width larger than the requested height and width.
            while ((halfHeight / sampleSize) > requestedSize.getHeight()
                && (halfWidth / sampleSize) > requestedSize.getWidth()) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

}
