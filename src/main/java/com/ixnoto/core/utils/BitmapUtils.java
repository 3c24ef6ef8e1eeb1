/*
 * Adapts BitmapLoader's decoding to the callers' size types and reactive versions, and reads an
 * image's size without decoding its pixels. The Size overload returns an RxJava 1 observable and
 * the Dimensions overload an RxJava 2 one; both convert to ImageSize first.
 */
package com.ixnoto.core.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import app.core.ImageSize;
import lib.common.ui.Dimensions;

import rx.Observable;

/**
 * The older screens' bitmap loading, done by {@link BitmapLoader}: the assignments form's (RxJava 1) and the upload
 * form's thumbnail (RxJava 2), each decoded at the largest reduction that still covers the size.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Emits the image at uri decoded at the largest power-of-two reduction that still covers size. */
    public static Observable<Bitmap> loadScaledBitmap(Uri uri, Size size, ContentResolver resolver) {
        // The RxJava 2 decode runs to completion inside the RxJava 1 callable and blocks the
        // subscribing thread; its error ends the RxJava 1 stream.
        return Observable.fromCallable(() -> BitmapLoader.loadBitmap(uri,
                new ImageSize(size.getWidth(), size.getHeight()), resolver).blockingFirst());
    }

    public static io.reactivex.Observable<Bitmap> loadScaledBitmap(Uri uri, Dimensions size, ContentResolver resolver) {
        return BitmapLoader.loadBitmap(uri, new ImageSize(size.getWidth(), size.getHeight()), resolver);
    }

    /** The size of the image at uri, read from its header alone. */
    public static ImageSize getImageSize(Uri uri, ContentResolver resolver) throws java.io.FileNotFoundException {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (java.io.InputStream input = resolver.openInputStream(uri)) {
            android.graphics.BitmapFactory.decodeStream(input, null, options);
        } catch (java.io.FileNotFoundException e) {
            // Caught first because it is also an IOException and the catch below would otherwise
            // swallow it.
            throw e;
        } catch (java.io.IOException ignored) {
            // closing the stream failed after its header was read
        }
        // When the header can't be decoded, BitmapFactory leaves both bounds at -1, and that size
        // is returned as it is.
        return new ImageSize(options.outWidth, options.outHeight);
    }

    /** The image at uri decoded for size (the older feed card's upload). */
    public static io.reactivex.Observable<Bitmap> decodeBitmap(Uri uri, ImageSize size, ContentResolver resolver) {
        return BitmapLoader.loadBitmap(uri, size, resolver);
    }
}
