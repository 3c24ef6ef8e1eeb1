/*
 * Bridges to the newer client. getCoverUrl wraps a blocking wait on RestManager's first cover URL
 * in an RxJava 1 Observable that subscribes on the io scheduler, so the wait does not run on the
 * subscribing thread.
 */
package com.ixnoto.sdk.api;

import com.ixnoto.core.rest.RestManager;
import com.ixnoto.sdk.models.DiscoverItem;

import rx.Observable;
import rx.schedulers.Schedulers;

/** The older SDK's client (RxJava 1) for the older discover header: its calls go out through the app's RestManager. */
public final class ApiClient {

    private static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The URL at coverSize of the cover of item (RestManager.fetchCoverUrl), fetched off the main thread. */
    public Observable<String> getCoverUrl(DiscoverItem item, int coverSize) {
        // The callable runs once per subscription and only when subscribed; an exception from the
        // wait reaches the subscriber through onError.
        return Observable.fromCallable(() -> RestManager.getInstance().fetchCoverUrl(item, coverSize).blockingFirst())
                .subscribeOn(Schedulers.io());
    }
}
