/*
 * Builds a read-only, single-line text field drawn as a rounded pill with a one-dp border. The
 * fill and border colors come from XML attributes when the view is created; after that, each color
 * setter rebuilds the pill background. Focus can be switched on with setEditable, which makes the
 * field editable.
 */
package com.ixnoto.viewer.shared.tags;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.text.InputType;
import android.util.AttributeSet;

import com.ixnoto.android.utils.EditTextWithBackListener;
import app.util.DensityUtils;
import com.ixnoto.viewer.R;

public class TagCellView extends EditTextWithBackListener {

    /**
     * The fill color of the pill.
     */
    @ColorInt
    int mFillColor = Color.TRANSPARENT;

    /**
     * The border color of the pill.
     */
    @ColorInt
    int mBorderColor = Color.BLACK;

    public TagCellView(Context context) {
        super(context);
        init(null, 0);
    }

    public TagCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TagCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        Context context = getContext();
        // R.styleable.TagCellView is matched against attrs, with defStyle as the default style
        // attribute. A null attrs, as in the one-argument constructor, leaves only the defaults
        // below.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TagCellView, defStyle, 0
        );

        try {
            // Indexes 0 and 1 are positions within R.styleable.TagCellView, so they read the first
            // two attributes declared there. The default is used when an attribute is not set.
            mFillColor = a.getColor(0, 0);
            mBorderColor = a.getColor(1, Color.BLACK);
        } finally {
            // This sits in finally so the TypedArray is returned even if reading a color throws.
            a.recycle();
        }

        // Padding is given in dp and converted to pixels, so the cell keeps the same physical size
        // on every screen density.
        int paddingLeft = DensityUtils.dpToPx(12.0f, context);
        int paddingTop = DensityUtils.dpToPx(5.0f, context);
        int paddingEnd = DensityUtils.dpToPx(14.0f, context);
        int paddingBottom = DensityUtils.dpToPx(6.0f, context);
        this.setPadding(paddingLeft, paddingTop, paddingEnd, paddingBottom);
        this.setBackgroundDrawable(createPillDrawable(mFillColor, mBorderColor, getContext()));
        // setTextSize(float) treats the value as sp, so this text follows the user's font-scale
        // setting.
        this.setTextSize(12);
        this.setMaxLines(1);
        this.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Only focus changes here. The text can still be set in code, but the user cannot focus
        // the field to type into it.
        this.setEditable(false);
    }

    private static Drawable createPillDrawable(int fillColor, int borderColor, Context context) {
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(DensityUtils.dpToPx(1.0f, context), borderColor);
        shape.setColor(fillColor);
        // The radius is far more than half the cell's height, so both ends are drawn as full
        // semicircles and the shape becomes a pill.
        shape.setCornerRadius(DensityUtils.dpToPx(999.0f, context));
        return shape;
    }

    /**
     * A new drawable is built each time rather than the old one being changed, so the current
     * border color is kept.
     */
    public void setFillColor(@ColorInt int fillColor) {
        mFillColor = fillColor;
        this.setBackgroundDrawable(createPillDrawable(mFillColor, mBorderColor, getContext()));
    }

    public void setBorderColor(@ColorInt int borderColor) {
        mBorderColor = borderColor;
        this.setBackgroundDrawable(createPillDrawable(mFillColor, mBorderColor, getContext()));
    }

    public void setEditable(boolean editable) {
        this.setFocusable(editable);
        this.setFocusableInTouchMode(editable);
    }

    @ColorInt
    public int getFillColor() {
        return mFillColor;
    }

    @ColorInt
    public int getBorderColor() {
        return mBorderColor;
    }
}
