/*
 * Keeps a page count and a current index, each setter invalidating the view; onDraw lays the dots
 * out from the view's size and the screen density.
 */
package com.ixnoto.android.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, centred in the view; the current page's dot is filled white and the
 * others are grey.
 */
public class DotPageIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mTotalPages;
    private int mCurrentPage;

    public DotPageIndicator(Context context) {
        super(context);
    }

    public DotPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalPages(int totalPages) {
        mTotalPages = totalPages;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A page count of zero or less draws nothing.
        if (mTotalPages <= 0) {
            return;
        }
        // The radius is 4dp and dot centres sit 16dp apart: at density 2, with 3 pages in a 200
        // pixel width, the centres fall at 68, 100 and 132.
        final float radius = getResources().getDisplayMetrics().density * 4;
        final float gap = radius * 4;
        final float startX = (getWidth() - gap * (mTotalPages - 1)) / 2f;
        final float y = getHeight() / 2f;
        for (int i = 0; i < mTotalPages; i++) {
            // A current index outside 0 to mTotalPages - 1 leaves every dot grey.
            mPaint.setColor(i == mCurrentPage ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(startX + i * gap, y, radius, mPaint);
        }
    }
}
