/*
 * A holder that cannot be instantiated; it only groups the listener interface through which a load
 * reports success or error.
 */
package com.ixnoto.network.images;

/** Callbacks of an image load ({@link lib.common.util.image.ImageLoader}). */
public final class ImageLoadCallbacks {

    private ImageLoadCallbacks() {
    }

    public interface ImageLoadListener {
        void onSuccess();

        void onError();
    }
}
