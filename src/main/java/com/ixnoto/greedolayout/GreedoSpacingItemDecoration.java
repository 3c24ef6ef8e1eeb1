/*
 * Gives every item the same right and bottom inset, so the space falls between neighbours and also
 * after the last column and row. The layout manager lays each item out with layoutDecorated, so
 * the inset comes out of each calculated size.
 */
package com.ixnoto.greedolayout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves {@code spacing} pixels after each photo of a {@link GreedoLayoutManager} grid, to its right and below it. */
public class GreedoSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GreedoSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, spacing, spacing);
    }
}
