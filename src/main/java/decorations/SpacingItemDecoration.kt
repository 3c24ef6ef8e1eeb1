/*
 * Sets each RecyclerView item's offsets from the constructor values. When insets were given, every
 * item gets exactly those. Otherwise the layout manager picks the path: grids and staggered grids
 * share the column arithmetic in gridOffsets, and linear lists place edge and between-item gaps by
 * orientation. The secondary constructors only map their arguments onto spacing, includeEdge,
 * edgeSpacing, insets and sides.
 */
package decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spacing between the items of a list or grid, in px. With [spacing] alone the gap goes between
 * neighbours only; [includeEdge] also puts it before the first and after the last item (or
 * around the grid). The four-value form adds fixed insets on every item instead.
 */
open class SpacingItemDecoration @JvmOverloads constructor(
    val spacing: Int,
    val includeEdge: Boolean = false,
    val edgeSpacing: Int = spacing
) : RecyclerView.ItemDecoration() {

    /**
     * Non-null only after an inset constructor ran, and then it overrides every other setting in
     * getItemOffsets.
     */
    private var insets: Rect? = null

    /** Fixed insets on every item: left, top, right and bottom. */
    constructor(left: Int, top: Int, right: Int, bottom: Int) : this(0) {
        // Runs after the primary constructor has initialised insets to null, so this assignment is
        // the one that sticks.
        insets = Rect(left, top, right, bottom)
    }

    /**
     * A grid's gaps: [spacingWidth] between columns and below each row, [spacing] above the first
     * row; [edges] 1 puts the gaps around the grid too (GridSpacingDecoration's form).
     */
    constructor(spacing: Int, spacingWidth: Int, edges: Int) : this(spacingWidth, edges != 0, spacing)

    /** Fixed insets on every item, with or without the spacing around the whole list. */
    constructor(left: Int, top: Int, right: Int, bottom: Int, includeEdge: Boolean) : this(0, includeEdge) {
        insets = Rect(left, top, right, bottom)
    }

    /** Fixed insets with the same [horizontal] space on both sides (the comment list's form). */
    constructor(horizontal: Int, top: Int, bottom: Int, includeEdge: Boolean) : this(horizontal, top, horizontal, bottom, includeEdge)

    /** Grid spacing with the outer edges spaced by [edgeSpacing] (the photo picker's albums). */
    constructor(spacing: Int, edgeSpacing: Int) : this(spacing, true, edgeSpacing)

    // kfeeds2: a vertical list's rows with [sides] left and right, [edgeSpacing] before the first and after the last
    // (with [includeEdge]) and [spacing] between them (the featured blogs list)
    private var sides = 0

    /**
     * The body sets sides after the primary constructor has initialised it to 0; only vertical
     * linear lists read it.
     */
    constructor(sides: Int, includeEdge: Boolean, edgeSpacing: Int, spacing: Int) : this(spacing, includeEdge, edgeSpacing) {
        this.sides = sides
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, keeps outRect as
        // RecyclerView passed it.
        if (position == RecyclerView.NO_POSITION) return
        val fixed = insets
        if (fixed != null) {
            outRect.set(fixed)
            return
        }
        // state.itemCount is the count for the current layout pass, and it is used to spot the
        // last item.
        val count = state.itemCount
        // Layout managers not matched below fall to the else branch: half the spacing on every
        // side, so two neighbours make one full gap.
        when (val manager = parent.layoutManager) {
            is GridLayoutManager -> gridOffsets(outRect, position, manager.spanCount, count)
            is StaggeredGridLayoutManager -> gridOffsets(outRect, position, manager.spanCount, count)
            is LinearLayoutManager -> {
                val first = position == 0
                val last = position == count - 1
                if (manager.orientation == RecyclerView.HORIZONTAL) {
                    outRect.left = if (first) (if (includeEdge) edgeSpacing else 0) else spacing
                    outRect.right = if (last && includeEdge) edgeSpacing else 0
                } else {
                    outRect.left = sides
                    outRect.right = sides
                    // Example: spacing 8, edgeSpacing 16, includeEdge and three rows give tops 16,
                    // 8, 8 and bottoms 0, 0, 16.
                    outRect.top = if (first) (if (includeEdge) edgeSpacing else 0) else spacing
                    outRect.bottom = if (last && includeEdge) edgeSpacing else 0
                }
            }
            else -> outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2)
        }
    }

    private fun gridOffsets(outRect: Rect, position: Int, spanCount: Int, count: Int) {
        val column = position % spanCount
        if (includeEdge) {
            // Integer arithmetic keeps each column's left plus its left neighbour's right equal to
            // spacing: spacing 30 over 3 columns gives left/right 30/10, 20/20, 10/30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = edgeSpacing
            outRect.bottom = spacing
        } else {
            // Without edges the outer sides are zero: spacing 30 over 3 columns gives 0/20, 10/10,
            // 20/0, and only rows after the first get a top gap.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
