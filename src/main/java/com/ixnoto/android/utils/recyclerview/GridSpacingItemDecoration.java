package com.ixnoto.android.utils.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Offsets each grid cell so gaps between cells are equal; requires the RecyclerView to use a
 * GridLayoutManager, since the cast in getItemOffsets fails otherwise.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public static final int DEFAULT_SPACING = 64;
    public static final boolean DEFAULT_EDGE_INCLUSION = true;

    private int mSpacing;
    private boolean mIncludeEdge;

    public GridSpacingItemDecoration() {
        this(DEFAULT_SPACING, DEFAULT_EDGE_INCLUSION);
    }

    public GridSpacingItemDecoration(int spacing) {
        this(spacing, DEFAULT_EDGE_INCLUSION);
    }

    public GridSpacingItemDecoration(int spacing, boolean includeEdge) {
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        int position = parent.getChildAdapterPosition(view);

        int itemSpanSize = spanSizeLookup.getSpanSize(position);
        int numSpans = layoutManager.getSpanCount();
        // Number of items that fit in one row, assuming the span count divides evenly by the
        // item's span size. A span size of 0 would divide by zero here.
        int itemRowCount = numSpans / itemSpanSize;
        int itemSpanIndex = spanSizeLookup.getSpanIndex(position, numSpans);
        // Column of the item within its row. For example, 6 spans with span size 2 gives 3 items
        // per row, and span index 4 maps to column 2.
        int itemColumnIndex = itemSpanIndex / itemSpanSize;

        if (mIncludeEdge) {
            // Spread the spacing so that every column gets the same total horizontal inset,
            // including the outer edges.
            outRect.left = mSpacing - mSpacing * itemColumnIndex / itemRowCount;
            // With 3 per row and spacing 64, columns 0..2 get left 64/43/22 and right 21/42/64, so
            // each cell loses about 85 px in total and adjacent gaps add up to 64.
            outRect.right = (itemColumnIndex + 1) * mSpacing / itemRowCount;

            // Only the first span group gets top spacing; every row gets bottom spacing, so each
            // gap between rows is one spacing tall.
            if (isTopChild(position, numSpans, spanSizeLookup)) {
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing;
        } else {
            // Without edges the outer columns get 0 on their outside sides. With 3 per row and
            // spacing 64, left is 0/21/42 and right is 43/22/0.
            outRect.left = mSpacing * itemColumnIndex / itemRowCount;
            outRect.right = mSpacing - (itemColumnIndex + 1) * mSpacing / itemRowCount;
            // Here spacing sits above every row except the first, so there is no top or bottom
            // edge gap.
            if (!isTopChild(position, numSpans, spanSizeLookup)) {
                outRect.top = mSpacing;
            }
        }
    }

    /**
     * Determine whether the child at the given position is a top child.
     *
     * @param position       the position of the child being queried.
     * @param numSpans       the total number of spans
     * @param spanSizeLookup the layout manager's {@link GridLayoutManager.SpanSizeLookup}
     * @return {@code true} if the position represents a top child
     */
    private boolean isTopChild(int position, int numSpans, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, numSpans);
        return spanGroupIndex == 0;
    }

    /**
     * Determine whether the child at the given position is a bottom child.
     *
     * @param position       the position of the child being queried.
     * @param numSpans       the total number of spans
     * @param childCount     the total number of children
     * @param spanSizeLookup the layout manager's {@link GridLayoutManager.SpanSizeLookup}
     * @return {@code true} if the position represents a bottom child
     */
    private boolean isBottomChild(int position, int numSpans, int childCount, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, numSpans);
        int lastSpanGroupIndex = spanSizeLookup.getSpanGroupIndex(childCount - 1, numSpans);
        return spanGroupIndex == lastSpanGroupIndex;
    }

    /**
     * Determine whether the child at the given position is a left child.
     *
     * @param position       the position of the child being queried.
     * @param numSpans       the total number of spans
     * @param spanSizeLookup the layout manager's {@link GridLayoutManager.SpanSizeLookup}
     * @return {@code true} if the position represents a left child
     */
    private boolean isLeftChild(int position, int numSpans, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        int spanIndex = spanSizeLookup.getSpanIndex(position, numSpans);
        return spanIndex == 0;
    }

    /**
     * Determine whether the child at the given position is a right child.
     *
     * @param position       the position of the child being queried.
     * @param numSpans       the total number of spans
     * @param spanSizeLookup the layout manager's {@link GridLayoutManager.SpanSizeLookup}
     * @return {@code true} if the position represents a right child
     */
    private boolean isRightChild(int position, int numSpans, GridLayoutManager.SpanSizeLookup spanSizeLookup) {
        int spanSize = spanSizeLookup.getSpanSize(position);
        int spanIndex = spanSizeLookup.getSpanIndex(position, numSpans);
        return spanIndex + spanSize == numSpans;
    }

}
