/*
 * Turns an ImageSize into a stream of bitmaps by asking the fragment to decode the stored URI at
 * that size. Because it returns an ObservableSource, it fits RxJava's flatMap.
 */
package com.ixnoto.viewer.pod.releases;

import android.graphics.Bitmap;
import android.net.Uri;

import app.core.ImageSize;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** Decodes the picked image at the size of the model's photo view. */
class AvatarLoader implements Function<ImageSize, ObservableSource<Bitmap>> {
    private final CreateReleaseFragment fragment;
    /**
     * Fixed at construction, so every size this is applied to decodes the same image.
     */
    private final Uri avatarUri;

    AvatarLoader(CreateReleaseFragment fragment, Uri avatarUri) {
        this.fragment = fragment;
        this.avatarUri = avatarUri;
    }

    @Override
    public ObservableSource<Bitmap> apply(ImageSize size) throws Exception {
        return fragment.loadScaledBitmap(avatarUri, size);
    }
}
