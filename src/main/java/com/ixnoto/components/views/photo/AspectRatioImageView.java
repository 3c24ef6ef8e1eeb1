/*
 * Measures as a ShapeableImageView would, then, while the ratio is on, replaces one side by the
 * other multiplied or divided by the ratio. Each setter changes its field and requests layout only
 * when the value really changes, and onMeasure then applies it.
 */
package com.ixnoto.components.views.photo;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * An image view that, when its aspect ratio is enabled, takes the measured width and sets its
 * height to width / aspectRatio (the ratio is width over height).
 */
public class AspectRatioImageView extends ShapeableImageView {
    /**
     * Only positive values get in through the setter, so the division in onMeasure never meets
     * zero.
     */
    private float aspectRatio = 1f;
    private boolean aspectRatioEnabled = false;
    /** Which side decides the other: 0 the width (the height follows), 1 the height. */
    private int dominantMeasurement = 0;

    public AspectRatioImageView(Context context) {
        this(context, null, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /** A ratio of 0 or less is ignored. */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio > 0f && aspectRatio != this.aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    public boolean isAspectRatioEnabled() {
        return aspectRatioEnabled;
    }

    public void setAspectRatioEnabled(boolean enabled) {
        if (enabled != aspectRatioEnabled) {
            aspectRatioEnabled = enabled;
            requestLayout();
        }
    }

    public int getDominantMeasurement() {
        return dominantMeasurement;
    }

    public void setDominantMeasurement(int dominantMeasurement) {
        if (dominantMeasurement != this.dominantMeasurement) {
            this.dominantMeasurement = dominantMeasurement;
            requestLayout();
        }
    }

    /** Sets which side decides the other without a new layout pass (for a view that is laid out next anyway). */
    public void setDominantMeasurementWithoutLayout(int dominantMeasurement) {
        this.dominantMeasurement = dominantMeasurement;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super runs first, so the sizes read below are the ones the parent's specs allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only 1 lets the height decide; 0 or any other value lets the width decide.
        if (aspectRatioEnabled && dominantMeasurement == 1) {
            int height = getMeasuredHeight();
            // Height 200 with ratio 1.5 gives a width of 300.
            setMeasuredDimension(Math.round(height * aspectRatio), height);
        } else if (aspectRatioEnabled) {
            int width = getMeasuredWidth();
            // Width 300 with ratio 1.5 gives round(200.0) = 200; width 100 with ratio 3 gives
            // round(33.3) = 33.
            setMeasuredDimension(width, Math.round(width / aspectRatio));
        }
    }
}
