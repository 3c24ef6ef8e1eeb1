/*
 * Decides on each move whether to leave a drag to its children by comparing the distance from the
 * down point on both axes with the layout manager's scroll direction. It also keeps an optional
 * view visible exactly while its adapter has no rows, and moves its data observer along whenever
 * the adapter is set or swapped.
 */
package com.ixnoto.components.views.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * A RecyclerView that takes a drag only in the direction it scrolls, so a horizontal drag over a
 * vertical list reaches the horizontal lists inside it, and the other way round.
 */
open class SingleDirectionScrollingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PxRecyclerView(context, attrs, defStyle) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                // The down event still reaches super below, so RecyclerView's own tracking starts
                // as usual.
                startY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Distances run from the down point, not from the previous move, so the test looks
                // at the whole drag so far.
                val dx = abs(event.x - startX)
                val dy = abs(event.y - startY)
                val manager = layoutManager
                // E.g. a vertical list with slop 16 and a move of dx 30, dy 10 returns false; a
                // manager that scrolls both ways or neither, or none at all, always falls through
                // to super.
                if (dx > touchSlop || dy > touchSlop) {
                    val vertical = manager?.canScrollVertically() == true
                    val horizontal = manager?.canScrollHorizontally() == true
                    // A drag across the scroll direction is left to the children.
                    if (vertical && !horizontal && dx > dy) return false
                    if (horizontal && !vertical && dy > dx) return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    // khomefeed: the older home feed's empty state, shown while the list has no rows
    private var emptyStateView: android.view.View? = null
    /**
     * Remembers which adapter carries the observer, so a repeated call neither registers twice nor
     * leaves it on an old adapter.
     */
    private var observedAdapter: Adapter<*>? = null
    private val emptyStateObserver = object : AdapterDataObserver() {
        // Only these notifications can change the item count; range changes and moves keep it.
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    /** [view] is shown while the adapter has no rows, and hidden once it has some. */
    fun setEmptyStateView(view: android.view.View?) {
        emptyStateView = view
        if (observedAdapter !== adapter) {
            observedAdapter?.unregisterAdapterDataObserver(emptyStateObserver)
            observedAdapter = adapter
            adapter?.registerAdapterDataObserver(emptyStateObserver)
        }
        checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Called after super so the observer moves to the new adapter even while no empty view is
        // set.
        setEmptyStateView(emptyStateView)
    }

    override fun swapAdapter(adapter: Adapter<*>?, removeAndRecycleExistingViews: Boolean) {
        super.swapAdapter(adapter, removeAndRecycleExistingViews)
        setEmptyStateView(emptyStateView)
    }

    fun checkIfEmpty() {
        // No adapter counts as empty; the list's own visibility is left alone.
        emptyStateView?.visibility = if ((adapter?.itemCount ?: 0) == 0) android.view.View.VISIBLE else android.view.View.GONE
    }
}
