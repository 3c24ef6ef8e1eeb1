/*
 * Decodes images from content URIs at a reduced size and rescales bitmaps already in memory.
 * loadBitmap defers decode until subscription. decode reads the image through open twice, first
 * its header and then its pixels, and sampleSize picks the reduction between the two reads.
 */
package com.ixnoto.core.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.core.ImageSize;

import io.reactivex.Observable;

/**
 * Loads and scales bitmaps for the older screens: the release signature and the upload preview.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * The bitmap scaled by factor in both directions (0.5 gives half the width and half the
     * height), filtered.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        // Rounding can reach zero for small images or small factors, so each side is kept at least
        // 1 px; a 101 px side at 0.5 gives 51.
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Emits the image at uri decoded at the largest power-of-two reduction that still covers size,
     * when subscribed; an image that can't be read or decoded ends in an error.
     */
    public static Observable<Bitmap> loadBitmap(Uri uri, ImageSize size, ContentResolver resolver) {
        // Nothing is read until subscription; the decode then runs on the subscribing thread, and
        // any exception it throws becomes the stream's error.
        return Observable.fromCallable(() -> decode(uri, size, resolver));
    }

    private static Bitmap decode(Uri uri, ImageSize size, ContentResolver resolver) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(uri, resolver)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, size.getWidth(), size.getHeight());
        Bitmap bitmap;
        // The first read used up the stream, so the content is opened again for the pixels.
        try (InputStream in = open(uri, resolver)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        return bitmap;
    }

    private static InputStream open(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return in;
    }

    private static int sampleSize(int width, int height, int wantedWidth, int wantedHeight) {
        int sample = 1;
        if (wantedWidth <= 0 || wantedHeight <= 0) {
            return sample;
        }
        // Doubles while the halved image still covers both wanted sides: 4000x3000 for 1000x700
        // gives 4, which decodes to 1000x750. An unreadable header leaves negative bounds, so the
        // sample stays 1 and the second decode fails.
        while (width / (sample * 2) >= wantedWidth && height / (sample * 2) >= wantedHeight) {
            sample *= 2;
        }
        return sample;
    }
}
