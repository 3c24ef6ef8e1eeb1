package com.ixnoto.components.views.recyclerview.layout

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Places children left to right and wraps to a new row when the next child would pass the right
 * padding edge.
 */
class FlowLayoutManager : RecyclerView.LayoutManager() {

    init {
        i_2 = true
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (S() == 0) {
            C(recycler)
            return
        }

        // Reads a value from the first attached child before the views are detached below.
        var offsetY = if (I() == 0) 0 else RecyclerView.LayoutManager.R(H(0))
        C(recycler)

        var offsetX = paddingLeft
        offsetY += paddingTop

        var lineHeight = 0

        // Every adapter position is laid out in one pass, with no view recycling by scroll
        // position.
        for (i in 0 until S()) {
            val child = recycler.getViewForPosition(i)
            l(child)
            b0(child)

            val widthSpace = child.layoutParams as RecyclerView.LayoutParams
            val childWidth = RecyclerView.LayoutManager.P(child) + widthSpace.leftMargin + widthSpace.rightMargin

            val heightSpace = child.layoutParams as RecyclerView.LayoutParams
            val childHeight = RecyclerView.LayoutManager.O(child) + heightSpace.topMargin + heightSpace.bottomMargin

            // Start a new row when the child does not fit into the remaining width
            if (offsetX + childWidth > p - paddingLeft - paddingRight) {
                // The new row starts below the tallest child of the finished row.
                offsetY += lineHeight

                lineHeight = 0
                offsetX = paddingLeft
            }

            val layoutRight = offsetX + childWidth
            val layoutBottom = offsetY + childHeight
            val decorations = (child.layoutParams as RecyclerView.LayoutParams).c
            // Bounds are inset by the item decoration insets, so the decorations sit inside the
            // slot of childWidth by childHeight.
            child.layout(offsetX + decorations.left, offsetY + decorations.top,
                    layoutRight - decorations.right, layoutBottom - decorations.bottom)

            // Row height is the tallest child so far, margins included.
            if (childHeight > lineHeight) {
                lineHeight = childHeight
            }
            offsetX = layoutRight
        }
    }
}
