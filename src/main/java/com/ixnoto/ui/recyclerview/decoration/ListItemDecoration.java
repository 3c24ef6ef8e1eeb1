/*
 * Draws a one-pixel line under every visible row except the last, across the list's width inside
 * its horizontal padding. The lines are drawn in onDraw, which runs before the rows themselves.
 */
package com.ixnoto.ui.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A thin grey line between the rows of a vertical list. */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public ListItemDecoration() {
        paint.setColor(0xFFDDDDDD);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The childCount - 1 bound leaves out the last visible child, so three rows on screen get
        // two lines.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The line is one pixel tall whatever the density, running from the child's bottom
            // edge down.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
