/*
 * An RxJava consumer that gives each bitmap it receives to setAvatarBitmap on the fragment it was
 * built with.
 */
package com.ixnoto.viewer.pod.releases;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

/** Shows the decoded model photo. */
class AvatarConsumer implements Consumer<Bitmap> {
    private final CreateReleaseFragment fragment;

    AvatarConsumer(CreateReleaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs once per emitted bitmap, and the fragment handles the image itself.
     */
    @Override
    public void accept(Bitmap bitmap) throws Exception {
        fragment.setAvatarBitmap(bitmap);
    }
}
