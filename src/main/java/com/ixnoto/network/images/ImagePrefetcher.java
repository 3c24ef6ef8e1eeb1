/*
 * A single shared instance asks DispatchHolder to prefetch the address of each photo's image at
 * the requested size. Photos that have no address for that size are skipped.
 */
package com.ixnoto.network.images;

import com.ixnoto.sdk.models.Photo;

import app.dispatch.DispatchHolder;

import java.util.List;

/** Fetches photos' images into the image cache ahead of their showing. */
public class ImagePrefetcher {

    private static final ImagePrefetcher INSTANCE = new ImagePrefetcher();

    public static ImagePrefetcher getInstance() {
        return INSTANCE;
    }

    /** Fetches each photo's image of the size {@code imageSize} (the photos that have one). */
    public void prefetch(int imageSize, List<Photo> photos) {
        // Photos are handled in list order. An empty list does nothing, and a null list throws.
        for (Photo photo : photos) {
            String url = photo.getImageUrlForSize(imageSize);
            if (url != null) {
                DispatchHolder.getInstance().prefetch(url);
            }
        }
    }
}
