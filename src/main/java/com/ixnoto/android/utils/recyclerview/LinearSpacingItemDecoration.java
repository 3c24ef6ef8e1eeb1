/*
 * Sets each item's offsets from its adapter position and the item count, on the axis that the
 * layout manager's orientation picks.
 */
package com.ixnoto.android.utils.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the items of a linear list, the list twin of
 * {@link GridSpacingItemDecoration}: each item but the first gets the spacing before it, and
 * with includeEdge the first and last items get it on their outer sides too. Requires a
 * LinearLayoutManager, whose orientation picks the side.
 */
public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;
    private boolean mIncludeEdge;

    public LinearSpacingItemDecoration(int spacing, boolean includeEdge) {
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any other layout manager fails this cast.
        boolean horizontal = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation()
                == LinearLayoutManager.HORIZONTAL;
        // With spacing 8 and three items: without includeEdge the offsets before are 0, 8, 8 and
        // none after; with includeEdge they are 8, 8, 8 before, plus 8 after the last.
        int before = (position > 0 || mIncludeEdge) ? mSpacing : 0;
        int after = (mIncludeEdge && position == state.getItemCount() - 1) ? mSpacing : 0;
        if (horizontal) {
            outRect.left = before;
            outRect.right = after;
        } else {
            outRect.top = before;
            outRect.bottom = after;
        }
    }
}
