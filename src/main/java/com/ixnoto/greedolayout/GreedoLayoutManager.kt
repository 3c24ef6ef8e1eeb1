/*
 * Lays items out row by row. The calculator decides which positions share a row and what size each
 * gets. fill walks the rows from the top, skips those above scrollOffset and adds views until the
 * visible height is covered. Scrolling only moves scrollOffset and refills from scratch, and any
 * change to the items resets the calculator, which recomputes rows lazily. maxRows caps how many
 * items count as shown, and so also caps the scroll range.
 */
package com.ixnoto.greedolayout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays a photo grid out in rows whose sizes come from the row calculator [sizeCalculator] (see
 * GreedoLayoutSizeCalculator): each row fills the width, rows stack from the top and the list
 * scrolls vertically; grids inside other scrolling views override [canScrollVertically] to
 * turn that off.
 */
open class GreedoLayoutManager(delegate: SizeCalculatorDelegate) : RecyclerView.LayoutManager() {

    /** The row calculator; its row height and fixed-height flag are set through this manager or directly. */
    @JvmField val sizeCalculator = GreedoLayoutSizeCalculator(delegate)

    /** Position of the first item laid out. */
    @JvmField var firstVisiblePosition: Int = 0

    /** Vertical scroll offset in px from the top of the first row. */
    @JvmField var scrollOffset: Int = 0

    /** Most rows shown; 0 shows every row. */
    @JvmField var maxRows: Int = 0

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /** Whether every row has exactly the row height. */
    fun setFixedHeight(fixedHeight: Boolean) {
        // Unchanged values return early, so repeated calls with the same value keep the cached
        // rows and cause no relayout.
        if (sizeCalculator.isFixedHeight != fixedHeight) {
            sizeCalculator.isFixedHeight = fixedHeight
            sizeCalculator.reset()
            requestLayout()
        }
    }

    /** Largest row height in px; rows are never taller. */
    fun setMaxRowHeight(height: Int) {
        if (sizeCalculator.maxRowHeight != height) {
            sizeCalculator.maxRowHeight = height
            sizeCalculator.reset()
            requestLayout()
        }
    }

    /** Sets the most rows shown. */
    fun setMaxRows(rows: Int) {
        maxRows = rows
        requestLayout()
    }

    override fun canScrollVertically(): Boolean = true

    private fun contentWidth(): Int = width - paddingLeft - paddingRight

    /** Number of items shown, after the row limit. */
    private fun shownCount(state: RecyclerView.State?): Int {
        val count = state?.itemCount ?: itemCount
        if (maxRows <= 0 || count == 0) return count
        // Rows count from 0, so the first position of row maxRows equals the number of items in
        // the first maxRows rows; with rows of 3 and maxRows 2 that is 6.
        val end = sizeCalculator.getFirstChildPositionForRow(maxRows)
        return minOf(count, end)
    }

    private fun rowTop(row: Int): Int {
        var top = 0
        for (i in 0 until row) {
            // A row's height is read from its first item, since the calculator gives every item in
            // a row the same height.
            top += sizeCalculator.sizeForChildAtPosition(sizeCalculator.getFirstChildPositionForRow(i)).height
        }
        return top
    }

    private fun totalHeight(count: Int): Int {
        if (count == 0) return 0
        return rowTop(sizeCalculator.getRowForChildPosition(count - 1)) + sizeCalculator.sizeForChildAtPosition(count - 1).height
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val width = contentWidth()
        // The width is checked on every layout pass, so a resized view rebuilds its rows before
        // they are read.
        if (sizeCalculator.contentWidth != width) {
            sizeCalculator.contentWidth = width
            sizeCalculator.reset()
        }
        // All views go to scrap first; fill then adds back only those still on screen, and the
        // rest are recycled.
        detachAndScrapAttachedViews(recycler)
        val count = shownCount(state)
        // With no items, or before the view has a width, nothing is laid out; only the first
        // visible position is reset, and scrollOffset is kept.
        if (count == 0 || width <= 0) {
            firstVisiblePosition = 0
            return
        }
        // Clamps the offset to the current content, so removed items or a taller view cannot leave
        // the list scrolled past its end; 1000 px of rows in an 800 px view allows 0 to 200.
        scrollOffset = scrollOffset.coerceIn(0, maxOf(0, totalHeight(count) - (height - paddingTop - paddingBottom)))
        fill(recycler, count)
    }

    private fun fill(recycler: RecyclerView.Recycler, count: Int) {
        val visibleHeight = height - paddingTop - paddingBottom
        var row = 0
        var top = 0
        // Skips the rows above the scroll offset.
        while (sizeCalculator.getFirstChildPositionForRow(row) < count) {
            val rowHeight = sizeCalculator.sizeForChildAtPosition(sizeCalculator.getFirstChildPositionForRow(row)).height
            // Stops at the first row whose bottom lies below the offset, which is the first row at
            // least partly visible.
            if (top + rowHeight > scrollOffset) break
            top += rowHeight
            row++
        }
        firstVisiblePosition = minOf(sizeCalculator.getFirstChildPositionForRow(row), count)
        var position = firstVisiblePosition
        // Adds rows while the next row's top, relative to the scroll, is still inside the visible
        // height.
        while (position < count && top - scrollOffset < visibleHeight) {
            val rowStart = sizeCalculator.getFirstChildPositionForRow(row)
            val rowEnd = minOf(sizeCalculator.getFirstChildPositionForRow(row + 1), count)
            var left = paddingLeft
            var rowHeight = 0
            for (i in rowStart until rowEnd) {
                val size = sizeCalculator.sizeForChildAtPosition(i)
                val view = recycler.getViewForPosition(i)
                addView(view)
                val params = view.layoutParams
                params.width = size.width
                params.height = size.height
                view.layoutParams = params
                // The calculated size is written into the layout params before measuring, so the
                // child is measured at exactly that size.
                measureChildWithMargins(view, 0, 0)
                // Row tops are measured from the first row, so the offset is subtracted and the
                // top padding added.
                val itemTop = paddingTop + top - scrollOffset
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
        // The request is clamped to the scroll range, and only the distance actually moved is
        // returned, which tells RecyclerView when an edge is reached.
        val target = (scrollOffset + dy).coerceIn(0, maxOffset)
        val consumed = target - scrollOffset
        if (consumed != 0) {
            scrollOffset = target
            detachAndScrapAttachedViews(recycler)
            fill(recycler, count)
        }
        return consumed
    }

    override fun scrollToPosition(position: Int) {
        // Puts the row holding the position at the top; a position past the end goes to the last
        // item's row, and 0 or below goes to the start.
        scrollOffset = if (position <= 0 || itemCount == 0) 0 else rowTop(sizeCalculator.getRowForChildPosition(minOf(position, itemCount - 1)))
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        scrollToPosition(position)
    }

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int = scrollOffset

    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int = height

    /**
     * Never less than the view height, so content shorter than the view gives no scroll range.
     */
    override fun computeVerticalScrollRange(state: RecyclerView.State): Int = maxOf(height, totalHeight(shownCount(state)))

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        sizeCalculator.reset()
        scrollOffset = 0
        removeAllViews()
    }

    override fun onItemsChanged(recyclerView: RecyclerView) {
        // Any change to the items drops every cached row, since one changed ratio can shift all
        // later row breaks.
        sizeCalculator.reset()
    }

    override fun onItemsAdded(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        sizeCalculator.reset()
    }

    override fun onItemsRemoved(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        sizeCalculator.reset()
    }

    /** The child laid out for [position], or null when it is not on screen. */
    override fun findViewByPosition(position: Int): View? = super.findViewByPosition(position)
}
