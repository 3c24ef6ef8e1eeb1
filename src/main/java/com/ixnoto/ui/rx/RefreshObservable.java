/*
 * Wraps a support SwipeRefreshLayout's refresh callback in an Observable that emits the layout
 * itself on each pull.
 */
package com.ixnoto.ui.rx;

import android.support.v4.widget.SwipeRefreshLayout;

import io.reactivex.Observable;

/** Each pull to refresh of a (support) SwipeRefreshLayout, as an event; the layout's refresh listener is set to it while subscribed. */
public final class RefreshObservable {

    private RefreshObservable() {
    }

    public static Observable<Object> from(SwipeRefreshLayout layout) {
        return Observable.create(emitter -> {
            layout.setOnRefreshListener(() -> emitter.onNext(layout));
            // Disposing clears the listener. The layout holds only one listener, so a second
            // subscription replaces the first one's.
            emitter.setCancellable(() -> layout.setOnRefreshListener(null));
        });
    }
}
