/*
 * Base for the older home feed's screen. It holds the analytics tracker, a dialog and the scroll
 * listener it installs, and it declares empty hooks that the home screen calls and subclasses
 * override. startAnalyticsTracker also records the list that jackieListener redraws, so
 * jackieListener does nothing until that method has run. attachViewModel ties the view model's
 * disposables to the fragment's view lifecycle.
 */
package com.ixnoto.viewer.home.homefeed

import analytics.AnalyticsTracker
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.fragments.ScrollableFragment
import feedmodel.FeedViewModel
import jackie.Jackie

/**
 * What the older home feed's screen has from its base: the feed list's scroll tracking, the item
 * store's listener that redraws the rows when a shown item changes, the dialog it may show, and
 * the hooks of the home screen (scroll to top, refresh, the focus view's return).
 */
abstract class FeedScreenFragment : ScrollableFragment() {
    var analyticsTracker: AnalyticsTracker? = null
    var dialogFragment: DialogFragment? = null
    var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set only by startAnalyticsTracker. While it is null, jackieListener finds no adapter and
     * redraws nothing.
     */
    private var trackedList: RecyclerView? = null

    /** A photo or user of the store changed: the shown rows are bound again. */
    val jackieListener = Jackie.Listener { trackedList?.adapter?.notifyDataSetChanged() }

    open fun scrollToTop() {}

    open fun refreshFeed() {}

    open fun hasFocusedPhoto(): Boolean = false

    open fun onFocusResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun getTransitionPair(): Pair<String, View>? = null

    /** The view model's running calls end with this fragment's view. */
    fun attachViewModel(viewModel: FeedViewModel) {
        // Needs a view: viewLifecycleOwner throws before onCreateView or after onDestroyView.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Runs when the view is destroyed, so calls still running do not outlive the view.
                viewModel.disposables.clear()
            }
        })
    }

    /** Logs how deep the feed was scrolled each time the list comes to rest. */
    fun startAnalyticsTracker(recyclerView: RecyclerView) {
        trackedList = recyclerView
        val listener = object : RecyclerView.OnScrollListener() {
            // The deepest last-visible position logged so far. Starting at -1 means position 0 is
            // logged the first time the list rests.
            private var deepest = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Only a LinearLayoutManager or one of its subclasses can report this. With any
                // other layout manager the event is skipped.
                val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                // Only new depth is logged. For example, resting at 5, then 3, then 8 logs 5 and
                // 8.
                if (last > deepest) {
                    deepest = last
                    analyticsTracker?.logEvent(null, "feed_scrolled", mapOf("position" to last))
                }
            }
        }
        // This public field is the only handle for removing this listener from the list. Each call
        // adds another listener with its own deepest value.
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }
}
