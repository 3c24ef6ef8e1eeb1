/*
 * A stateless RxJava error consumer that passes any failure to the static
 * CreateReleaseFragment.onError.
 */
package com.ixnoto.viewer.pod.releases;

import io.reactivex.functions.Consumer;

/** A model photo that could not be loaded: the form's error handler takes it. */
enum AvatarErrorConsumer implements Consumer<Throwable> {
    /**
     * One enum constant is enough, since it keeps no per-use state.
     */
    INSTANCE;

    @Override
    public void accept(Throwable throwable) throws Exception {
        CreateReleaseFragment.onError(throwable);
    }
}
