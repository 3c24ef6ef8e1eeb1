package com.ixnoto.greedolayout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays a photo grid out in rows whose sizes come from the row calculator x_3 (see
 * GreedoLayoutSizeCalculator): each row fills the width, rows stack from the top and the list
 * scrolls vertically.
 */
open class GreedoLayoutManager(delegate: SizeCalculatorDelegate) : RecyclerView.LayoutManager() {

    /** The row calculator; its row height and fixed-height flag are set through this manager or directly. */
    @JvmField val x_3 = GreedoLayoutSizeCalculator(delegate)

    /** Position of the first item laid out. */
    @JvmField var r: Int = 0

    /** Vertical scroll offset in px from the top of the first row. */
    @JvmField var u: Int = 0

    /** Most rows shown; 0 shows every row. */
    @JvmField var w: Int = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /** Largest row height in px; rows are never taller. */
    fun setMaxRowHeight(height: Int) = p(height)

    /** Whether every row has exactly the row height. */
    fun b(fixedHeight: Boolean) {
        if (x_3.isFixedHeight != fixedHeight) {
            x_3.isFixedHeight = fixedHeight
            x_3.reset()
            requestLayout()
        }
    }

    /** Sets the row height in px. */
    fun p(height: Int) {
        if (x_3.maxRowHeight != height) {
            x_3.maxRowHeight = height
            x_3.reset()
            requestLayout()
        }
    }

    /** Sets the most rows shown. */
    fun o(rows: Int) {
        w = rows
        requestLayout()
    }

    // Grids inside other scrolling views turn scrolling off by overriding one of these.
    open fun r(): Boolean = true

    open fun s(): Boolean = true

    open fun c(): Boolean = true

    override fun canScrollVertically(): Boolean = r() && s() && c() && g()

    private fun contentWidth(): Int = width - paddingLeft - paddingRight

    /** Number of items shown, after the row limit. */
    private fun shownCount(state: RecyclerView.State?): Int {
        val count = state?.itemCount ?: itemCount
        if (w <= 0 || count == 0) return count
        val end = x_3.getFirstChildPositionForRow(w)
        return minOf(count, end)
    }

    private fun rowTop(row: Int): Int {
        var top = 0
        for (i in 0 until row) {
            top += x_3.sizeForChildAtPosition(x_3.getFirstChildPositionForRow(i)).height
        }
        return top
    }

    private fun totalHeight(count: Int): Int {
        if (count == 0) return 0
        return rowTop(x_3.getRowForChildPosition(count - 1)) + x_3.sizeForChildAtPosition(count - 1).height
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val width = contentWidth()
        if (x_3.contentWidth != width) {
            x_3.contentWidth = width
            x_3.reset()
        }
        detachAndScrapAttachedViews(recycler)
        val count = shownCount(state)
        if (count == 0 || width <= 0) {
            r = 0
            return
        }
        u = u.coerceIn(0, maxOf(0, totalHeight(count) - (height - paddingTop - paddingBottom)))
        fill(recycler, count)
    }

    private fun fill(recycler: RecyclerView.Recycler, count: Int) {
        val visibleHeight = height - paddingTop - paddingBottom
        var row = 0
        var top = 0
        // Skips the rows above the scroll offset.
        while (x_3.getFirstChildPositionForRow(row) < count) {
            val rowHeight = x_3.sizeForChildAtPosition(x_3.getFirstChildPositionForRow(row)).height
            if (top + rowHeight > u) break
            top += rowHeight
            row++
        }
        r = minOf(x_3.getFirstChildPositionForRow(row), count)
        var position = r
        while (position < count && top - u < visibleHeight) {
            val rowStart = x_3.getFirstChildPositionForRow(row)
            val rowEnd = minOf(x_3.getFirstChildPositionForRow(row + 1), count)
            var left = paddingLeft
            var rowHeight = 0
            for (i in rowStart until rowEnd) {
                val size = x_3.sizeForChildAtPosition(i)
                val view = recycler.getViewForPosition(i)
                addView(view)
                val params = view.layoutParams
                params.width = size.width
                params.height = size.height
                view.layoutParams = params
                measureChildWithMargins(view, 0, 0)
                val itemTop = paddingTop + top - u
                layoutDecorated(view, left, itemTop, left + size.width, itemTop + size.height)
                left += size.width
                rowHeight = maxOf(rowHeight, size.height)
            }
            top += rowHeight
            row++
            position = rowEnd
        }
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val count = shownCount(state)
        if (childCount == 0 || count == 0) return 0
        val maxOffset = maxOf(0, totalHeight(count) - (height - paddingTop - paddingBottom))
        val target = (u + dy).coerceIn(0, maxOffset)
        val consumed = target - u
        if (consumed != 0) {
            u = target
            detachAndScrapAttachedViews(recycler)
            fill(recycler, count)
        }
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        u = if (position <= 0 || itemCount == 0) 0 else rowTop(x_3.getRowForChildPosition(minOf(position, itemCount - 1)))
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        scrollToPosition(position)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int = u

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int = height

    override fun computeVerticalScrollRange(state: RecyclerView.State): Int = maxOf(height, totalHeight(shownCount(state)))

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        x_3.reset()
        u = 0
        removeAllViews()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        x_3.reset()
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        x_3.reset()
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        x_3.reset()
    }

    /** The child laid out for [position], or null when it is not on screen. */
    override fun findViewByPosition(position: Int): View? = super.findViewByPosition(position)

    // The onboarding's category page names these so (CategoryPagesFragment): its grid does not scroll.

    open fun g(): Boolean = true

    /** Whether every row has exactly the row height ([b]). */
    fun a(fixedHeight: Boolean) = b(fixedHeight)

    /** Sets the row height in px ([p]). */
    fun a(height: Int) = p(height)

    /** Lays the rows out again. */
    fun q() = requestLayout()

    // jdisc3: the older discover grid lays its rows out again once their size and count are set.
    fun E() = requestLayout()
}
