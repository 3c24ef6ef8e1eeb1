/*
 * Turns the androidx SwipeRefreshLayout's pulls into an Observable that emits page 1 on every
 * pull.
 */
package com.ixnoto.ui.rx;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.Observable;

/** A pull-to-refresh gesture as an event (the first page, 1), until the subscription is disposed. */
public final class SwipeRefreshEvents {

    private SwipeRefreshEvents() {
    }

    public static Observable<Integer> refreshes(SwipeRefreshLayout layout) {
        return Observable.create(emitter -> {
            layout.setOnRefreshListener(() -> emitter.onNext(1));
            // Disposing removes the listener, and a later subscription's listener replaces an
            // earlier one.
            emitter.setCancellable(() -> layout.setOnRefreshListener(null));
        });
    }
}
