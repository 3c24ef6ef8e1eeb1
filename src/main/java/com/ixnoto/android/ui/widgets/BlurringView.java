/*
 * All the work happens in onDraw. The blurred view is rendered into a small bitmap kept between
 * frames, then stretched back over that view's bounds, moved into this view's coordinates.
 */
package com.ixnoto.android.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of another view (the one given to {@link #setBlurredView}) where it lies
 * under this view: the other view is drawn into a bitmap at an eighth of its size and drawn back
 * scaled up with filtering. The owner calls {@link #invalidate()} when the other view changes.
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE_FACTOR = 8;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDestination = new Rect();
    private View mBlurredView;
    private Bitmap mBitmap;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null || mBlurredView.getWidth() == 0 || mBlurredView.getHeight() == 0) {
            return;
        }
        // At a factor of 8, a 1080 by 1920 view gives a 135 by 240 bitmap; the max keeps a view
        // narrower than 8 pixels at 1.
        final int width = Math.max(1, mBlurredView.getWidth() / DOWNSAMPLE_FACTOR);
        final int height = Math.max(1, mBlurredView.getHeight() / DOWNSAMPLE_FACTOR);
        if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Clearing first stops the last frame's pixels from showing through transparent parts of
        // the view.
        mBitmap.eraseColor(0);
        final Canvas small = new Canvas(mBitmap);
        // The scale lets the view draw at full size while landing in the small bitmap.
        small.scale(1f / DOWNSAMPLE_FACTOR, 1f / DOWNSAMPLE_FACTOR);
        mBlurredView.draw(small);

        // The copy is laid where the blurred view lies relative to this view.
        final int left = (int) (mBlurredView.getX() - getX());
        final int top = (int) (mBlurredView.getY() - getY());
        mDestination.set(left, top, left + mBlurredView.getWidth(), top + mBlurredView.getHeight());
        // A null source rect stretches the whole small bitmap over the destination, and the
        // paint's bitmap filtering smooths the stretch, which is what gives the blur.
        canvas.drawBitmap(mBitmap, null, mDestination, mPaint);
    }
}
