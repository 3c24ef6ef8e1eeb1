package com.ixnoto.core.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import app.core.ImageSize;

import rx.Observable;

/** The older screens' bitmap loading (RxJava 1), done by {@link BitmapLoader}. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Emits the image at uri decoded at the largest power-of-two reduction that still covers size. */
    public static Observable<Bitmap> loadScaledBitmap(Uri uri, Size size, ContentResolver resolver) {
        return Observable.fromCallable(() -> BitmapLoader.loadBitmap(uri,
                new ImageSize(size.getWidth(), size.getHeight()), resolver).blockingFirst());
    }
}
