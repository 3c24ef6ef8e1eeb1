/*
 * Places RecyclerView items left to right in rows and starts a new row when an item would pass the
 * right padding. Each layout pass keeps the first child's vertical offset, scraps every attached
 * view, then binds, measures and places all positions in order. A running x, y and row height
 * carry the position from one item to the next. A slot is the decorated size plus margins, and a
 * row is as tall as its tallest slot.
 */
package com.ixnoto.components.views.recyclerview.layout

import android.graphics.Rect
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class FlowLayoutManager : RecyclerView.LayoutManager() {

    init {
        // Lets RecyclerView size itself from the children this manager lays out when it is
        // wrap_content.
        isAutoMeasureEnabled = true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount == 0) {
            detachAndScrapAttachedViews(recycler)
            return
        }

        // This is read before scrapping, because no child is attached afterwards. With decorated
        // top 40, top margin 8 and top padding 16, it gives 16, then 32 once padding is added, so
        // the first item's decorated top is 40 again.
        var offsetY = if (childCount == 0) 0 else getChildAt(0)!!.let {
            getDecoratedTop(it) - (it.layoutParams as RecyclerView.LayoutParams).topMargin - paddingTop
        }
        detachAndScrapAttachedViews(recycler)

        var offsetX = paddingLeft
        offsetY += paddingTop

        var lineHeight = 0

        // Every position is bound and placed on each pass, not only the ones on screen.
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)

            val widthSpace = child.layoutParams as RecyclerView.LayoutParams
            val childWidth = getDecoratedMeasuredWidth(child) + widthSpace.leftMargin + widthSpace.rightMargin

            val heightSpace = child.layoutParams as RecyclerView.LayoutParams
            val childHeight = getDecoratedMeasuredHeight(child) + heightSpace.topMargin + heightSpace.bottomMargin

            // Start a new row when the child does not fit into the remaining width
            if (offsetX + childWidth > width - paddingRight) {
                // With width 300, no padding, x at 250 and a slot 80 wide, 330 > 300, so the row
                // drops by its tallest slot. An item wider than the row still gets a row of its
                // own and runs past the edge.
                offsetY += lineHeight

                lineHeight = 0
                offsetX = paddingLeft
            }

            val layoutRight = offsetX + childWidth
            val layoutBottom = offsetY + childHeight
            val decorations = Rect().also { calculateItemDecorationsForChild(child, it) }
            // Bounds are inset by the margins and item decoration insets, so both sit inside the
            // slot of childWidth by childHeight.
            child.layout(offsetX + widthSpace.leftMargin + decorations.left,
                    offsetY + heightSpace.topMargin + decorations.top,
                    layoutRight - widthSpace.rightMargin - decorations.right,
                    layoutBottom - heightSpace.bottomMargin - decorations.bottom)

            if (childHeight > lineHeight) {
                lineHeight = childHeight
            }
            offsetX = layoutRight
        }
    }
}
