/*
 * Registers itself as the layout's refresh listener when built and turns each pull-to-refresh into
 * the value 1 on refreshSubject for subscribers.
 */
package com.ixnoto.utils.rx

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import io.reactivex.rxjava3.subjects.PublishSubject

class SwipeRefreshObservable(swipeRefreshLayout: SwipeRefreshLayout) : OnRefreshListener {
    val refreshSubject: PublishSubject<Int> = PublishSubject.create()

    init {
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        refreshSubject.onNext(1)
    }
}
