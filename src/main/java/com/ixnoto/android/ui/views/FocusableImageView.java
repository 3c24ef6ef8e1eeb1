/*
 * Makes itself focusable at construction; setIsSquare sets a flag that onMeasure reads, and
 * requestLayout makes the change take effect on the next measure pass.
 */
package com.ixnoto.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A gallery thumbnail: an ImageView that can take focus and, when set square, is as tall as it is
 * wide.
 */
public class FocusableImageView extends ImageView {

    private boolean mIsSquare;

    public FocusableImageView(Context context) {
        this(context, null);
    }

    public FocusableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setIsSquare(boolean isSquare) {
        mIsSquare = isSquare;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIsSquare) {
            // The height is replaced by the measured width, so a cell measured 320 wide becomes
            // 320 by 320 whatever the image's shape.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }
}
