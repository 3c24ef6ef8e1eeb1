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
        return Observable.fromCallable(() -> BitmapLoader.loadBitmap(uri,
                new ImageSize(size.getWidth(), size.getHeight()), resolver).blockingFirst());
    }

    public static io.reactivex.Observable<Bitmap> loadScaledBitmap(Uri uri, Dimensions size, ContentResolver resolver) {
        return BitmapLoader.loadBitmap(uri, new ImageSize(size.getWidth(), size.getHeight()), resolver);
    }
}
