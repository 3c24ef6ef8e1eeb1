package com.ixnoto.core.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import app.core.ImageSize;
import io.reactivex.Observable;
import lib.common.ui.Dimensions;

/** The upload form's thumbnail: {@link BitmapLoader}'s decode at the largest reduction that covers the size. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Observable<Bitmap> loadScaledBitmap(Uri uri, Dimensions size, ContentResolver resolver) {
        return BitmapLoader.loadBitmap(uri, new ImageSize(size.getWidth(), size.getHeight()), resolver);
    }
}
