/*
 * Forwards a tap on the model's photo to CreateReleaseFragment.onAvatarClick with the tapped view,
 * so the fragment can be wired as a plain click listener.
 */
package com.ixnoto.viewer.pod.releases;

import android.view.View;

/** A tap on the model's photo: it opens the image picker. */
class AvatarClickListener implements View.OnClickListener {
    private final CreateReleaseFragment fragment;

    AvatarClickListener(CreateReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onAvatarClick(v);
    }
}
