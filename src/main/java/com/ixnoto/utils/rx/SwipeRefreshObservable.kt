package com.ixnoto.utils.rx

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as i
import io.reactivex.rxjava3.subjects.PublishSubject as b_2

/**
 * Registers itself as the refresh listener on construction, replacing any listener set earlier.
 */
class SwipeRefreshObservable(swipeRefreshLayout: SwipeRefreshLayout) : i {
    val refreshSubject: b_2<Int> = b_2.create()

    /** The same pulls under PhotosHeaderFragment's name. */
    val refreshEvents: b_2<Int> get() = refreshSubject

    init {
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        // The value carries no meaning; subscribers only count refresh events.
        refreshSubject.onNext(1)
    }
}
