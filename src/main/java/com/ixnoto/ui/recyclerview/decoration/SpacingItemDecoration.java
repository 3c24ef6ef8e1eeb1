/*
 * Adds space below each row, and above the first row when includeEdge is set, by enlarging the
 * offsets that RecyclerView asks for per item.
 */
package com.ixnoto.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Spacing between the rows of a (support) vertical list: below each row, and above the first when includeEdge. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    public SpacingItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns NO_POSITION (-1) for a row that is being removed, so
        // such a row never gets the top edge.
        if (includeEdge && position == 0) {
            outRect.top += spacing;
        }
        // Adding keeps any offsets already in outRect. With spacing 16 and includeEdge, the first
        // row gets 16 above and 16 below, and every other row gets 16 below.
        outRect.bottom += spacing;
    }
}
