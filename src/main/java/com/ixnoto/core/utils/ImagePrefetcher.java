/*
 * Produces URLs on an I/O thread, then hands them to the shared dispatcher's prefetch on the main
 * thread.
 */
package com.ixnoto.core.utils;

import app.dispatch.DispatchHolder;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Fetches images into the image cache ahead of their showing; then runs the given action, if any. */
public final class ImagePrefetcher {

    private ImagePrefetcher() {
    }

    public static Disposable prefetch(Observable<List<String>> urls, Runnable onDone) {
        return urls.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    for (String url : list) DispatchHolder.getInstance().prefetch(url);
                    if (onDone != null) onDone.run();
                }, error -> { });
    }
}
