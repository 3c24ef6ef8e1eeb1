package com.ixnoto.utils.rx;

import android.support.v4.widget.SwipeRefreshLayout;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Turns swipe-to-refresh gestures into emissions on a subject; the emitted value is always 1.
 */
public class OnRefreshObservable implements SwipeRefreshLayout.OnRefreshListener {

    private PublishSubject<Integer> mRefreshSubject;

    /**
     * Create an observable for refresh events and return the observable
     *
     * @param refreshLayout swipe refresh layout
     * @return refresh events observable
     */
    public static Observable<Integer> create(SwipeRefreshLayout refreshLayout) {
        OnRefreshObservable refreshObservable = new OnRefreshObservable(refreshLayout);
        return refreshObservable.mRefreshSubject;
    }

    private OnRefreshObservable(SwipeRefreshLayout refreshLayout) {
        mRefreshSubject = PublishSubject.create();
        // Replaces any listener already set on the layout, so only the most recent observable
        // receives events.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mRefreshSubject.onNext(1);
    }
}
