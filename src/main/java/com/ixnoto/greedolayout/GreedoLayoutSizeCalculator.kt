/*
 * Computes row breaks lazily and caches them in three parallel lists: sizes and rowOfPosition hold
 * one entry per item, firstPositionOfRow one per row. Each query first extends the cache by whole
 * rows up to the position it needs, which keeps the lists consistent. While the width or the row
 * height is 0 or less nothing is computed, and queries fall back to empty sizes or the item count.
 */
package com.ixnoto.greedolayout

import android.util.Size
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The row calculator of the photo grids. It fills rows left to right with the delegate's items: a
 * row takes items until its height, the content width [contentWidth] over the sum of their ratios,
 * drops to the row height [maxRowHeight] or below; with [isFixedHeight] every row is [maxRowHeight]
 * tall and takes items while they fit in [contentWidth]. Results are kept until [reset] clears them.
 */
class GreedoLayoutSizeCalculator(private val delegate: SizeCalculatorDelegate) {
    /** Row height in px: the largest one, or the only one when [isFixedHeight] is set. */
    @JvmField var maxRowHeight: Int = 0
    /** Content width in px. */
    @JvmField var contentWidth: Int = 0
    /** Whether every row has the height [maxRowHeight]. */
    @JvmField var isFixedHeight: Boolean = false

    private val sizes = ArrayList<Size>()
    private val rowOfPosition = ArrayList<Int>()
    private val firstPositionOfRow = ArrayList<Int>()

    /** Forgets every computed row, after a change of width, height or items. */
    fun reset() {
        sizes.clear()
        rowOfPosition.clear()
        firstPositionOfRow.clear()
    }

    /** The size of the item at [position], computing rows as far as needed. */
    fun sizeForChildAtPosition(position: Int): Size {
        compute(position)
        // Positions past the computed items, such as before a width is set or beyond the item
        // count, get a 0 by 0 size.
        return if (position < sizes.size) sizes[position] else Size(0, 0)
    }

    /** The row index of the item at [position]. */
    fun getRowForChildPosition(position: Int): Int {
        compute(position)
        return if (position < rowOfPosition.size) rowOfPosition[position] else max(0, firstPositionOfRow.size - 1)
    }

    /** The position of the first item in [row]. */
    fun getFirstChildPositionForRow(row: Int): Int {
        // Computes whole rows until the row exists or every item is placed; a row past the last
        // one gives the item count, which the layout manager uses as its end marker.
        while (row >= firstPositionOfRow.size && sizes.size < delegate.getItemCount()) {
            val computed = sizes.size
            compute(computed)
            // If no items were added, compute refused because the width or the height is unset, so
            // the loop stops here.
            if (sizes.size == computed) break
        }
        return if (row < firstPositionOfRow.size) firstPositionOfRow[row] else delegate.getItemCount()
    }

    /** Number of rows computed for the first [count] items. */
    fun rowCount(count: Int): Int {
        if (count <= 0) return 0
        return getRowForChildPosition(count - 1) + 1
    }

    private fun ratio(index: Int): Double {
        val value = delegate.aspectRatioForIndex(index)
        // Ratios of zero, below zero or NaN count as square, so a row's ratio sum is never zero.
        return if (value > 0.0) value else 1.0
    }

    private fun compute(position: Int) {
        val count = delegate.getItemCount()
        if (contentWidth <= 0 || maxRowHeight <= 0) return
        while (sizes.size <= position && sizes.size < count) {
            val start = sizes.size
            val row = firstPositionOfRow.size
            firstPositionOfRow.add(start)
            var end = start
            var ratioSum = 0.0
            var height: Double
            if (isFixedHeight) {
                // Fixed height: items are maxRowHeight tall and the row takes them while they fit.
                var width = 0.0
                do {
                    val itemWidth = ratio(end) * maxRowHeight
                    // The first item always goes in, even when it is wider than the content, so
                    // every row holds at least one item and the loop always advances.
                    if (end > start && width + itemWidth > contentWidth) break
                    width += itemWidth
                    ratioSum += ratio(end)
                    end++
                } while (end < count)
                height = maxRowHeight.toDouble()
            } else {
                do {
                    ratioSum += ratio(end)
                    // Adds items until their shared height, the width over the ratio sum, is at or
                    // below maxRowHeight. With width 1000 and max 300, ratios 1.5 then 1.5 give
                    // 667 then 333, and a third item of 1.0 gives 250, so the row takes three.
                    end++
                    height = contentWidth / ratioSum
                } while (end < count && height > maxRowHeight)
                // The last, unfilled row keeps the row height instead of growing taller.
                if (height > maxRowHeight) height = maxRowHeight.toDouble()
            }
            var x = 0
            for (i in start until end) {
                // In a filled row the last item takes the width left over, so rounding leaves no
                // gap or overflow; at 250 px with ratios 1.5, 1.5 and 1.0 this gives 375, 375 and
                // 250.
                val itemWidth = if (i == end - 1 && !isFixedHeight && height < maxRowHeight) contentWidth - x else (ratio(i) * height).roundToInt()
                sizes.add(Size(max(1, itemWidth), max(1, height.roundToInt())))
                rowOfPosition.add(row)
                x += itemWidth
            }
        }
    }
}
