/*
 * A stateless RxJava error consumer that sends an upload failure to the static
 * CreateReleaseFragment.onError.
 */
package com.ixnoto.viewer.pod.releases;

import io.reactivex.functions.Consumer;

/** A failed release upload: the form's error handler takes it. */
enum ReleaseSubmitError implements Consumer<Throwable> {
    INSTANCE;

    @Override
    public void accept(Throwable throwable) throws Exception {
        CreateReleaseFragment.onError(throwable);
    }
}
