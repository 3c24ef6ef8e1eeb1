package com.ixnoto.components.fragments

import android.os.Bundle
import app.scroll.ScrollListener as FragmentRunnable
import ui.scroll.ScrollListener

/**
 * A fragment that keeps its scroll position and whether it observes
 * scroll events across saved instance state.
 */
abstract class ScrollableFragment : BaseViewTrackingFragment() {

    /**
     * Keys are prefixed with the class name so subclasses' saved-state keys cannot collide with
     * them.
     */
    companion object {
        @JvmField
        val SCROLL_Y_KEY = ScrollableFragment::class.java.name + ".SCROLL_Y"
        @JvmField
        val IS_OBSERVING_SCROLL_EVENTS_KEY = ScrollableFragment::class.java.name + ".IS_OBSERVING_SCROLL_EVENTS"
    }

    @JvmField
    var scrollY: Int = 0

    @JvmField
    var isObservingScrollEvents = true

    @JvmField
    var isScrollable = true

    @JvmField
    var scrollCallback: ScrollListener? = null

    @JvmField
    var scrollHelper: FragmentRunnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // savedInstanceState is null on first creation, so the field defaults stay: scroll at 0
        // and observation on. The getter defaults match them for bundles missing a key.
        if (savedInstanceState != null) {
            scrollY = savedInstanceState.getInt(SCROLL_Y_KEY, 0)
            isObservingScrollEvents =
                savedInstanceState.getBoolean(IS_OBSERVING_SCROLL_EVENTS_KEY, true)
        }
    }

    /**
     * Both values are written under the same keys onCreate reads, so they survive recreation
     * together.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SCROLL_Y_KEY, scrollY)
        outState.putBoolean(IS_OBSERVING_SCROLL_EVENTS_KEY, isObservingScrollEvents)
    }

    // kdiscover: the pages that report their list's scrolls to the app's scroll events
    /** Where this page's list scrolls are told ([setupScrollListener]); none, none are told. */
    var scrollEvents: scrolling.ScrollEvents? = null

    /** Follows [recyclerView]'s scrolls (scrollY, isScrollable) and tells them to [scrollEvents]. */
    fun setupScrollListener(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        scrollHelper = scrollEvents?.newScrollHelper()
        scrollCallback?.let { recyclerView.removeOnScrollListener(it) }
        scrollCallback = ScrollListener(2, this).also { recyclerView.addOnScrollListener(it) }
    }
}
