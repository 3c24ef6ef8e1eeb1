/*
 * A stateless RxJava function that measures a CircleImageView through
 * CreateReleaseFragment.getViewSize and yields the ImageSize used for decoding.
 */
package com.ixnoto.viewer.pod.releases;

import app.core.ImageSize;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Function;

/** The size of the model's photo view, which the picked image is decoded at. */
enum AvatarViewMapper implements Function<CircleImageView, ImageSize> {
    INSTANCE;

    @Override
    public ImageSize apply(CircleImageView view) throws Exception {
        return CreateReleaseFragment.getViewSize(view);
    }
}
