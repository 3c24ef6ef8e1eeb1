/*
 * An RxJava consumer that hands the created Release to the static
 * CreateReleaseFragment.onReleaseCreated, together with the fragment it was built with.
 */
package com.ixnoto.viewer.pod.releases;

import com.ixnoto.sdk.models.Release;

import io.reactivex.functions.Consumer;

/** The release that the server created goes back to the form's caller. */
class ReleaseSubmitSuccess implements Consumer<Release> {
    private final CreateReleaseFragment fragment;

    ReleaseSubmitSuccess(CreateReleaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Release release) {
        CreateReleaseFragment.onReleaseCreated(fragment, release);
    }
}
