/*
 * Image view that feeds pinch gestures to a ScaleListener, animates zoom steps with a
 * ValueAnimator, and holds back the caller's double-tap callback until the zoom animation
 * finishes. setDoubleTapListener keeps the caller's listener and gives the superclass a wrapper
 * that only raises the doubleTapped flag. When the animation started in a(float, float, float,
 * long) ends, resetDoubleTap runs the kept listener once and clears the flag.
 */
package com.ixnoto.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import p.a.a.a.a.a;

/**
 * Custom image view that reports pinch-zoom changes to a zoom listener and animates zooming.
 */
public class PxImageViewTouch extends a {

    /**
     * Receives the zoom events reported by {@link ScaleListener}.
     */
    public interface ZoomListener {
    }

    /**
     * Raised by the wrapper listener and cleared by resetDoubleTap after every zoom animation.
     */
    public boolean doubleTapped = false;

    public ZoomListener zoomListener;
    public a.b doubleTapListener;

    public PxImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PxImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener(this);
    }

    /**
     * Calls the kept listener only when a double tap was recorded, but always clears the flag, so
     * a later animation end without a new tap calls nothing.
     */
    public void resetDoubleTap() {
        if (doubleTapped && doubleTapListener != null) {
            doubleTapListener.a();
        }
        doubleTapped = false;
    }

    @Override
    public void setDoubleTapListener(b onDoubleTapListener) {
        this.doubleTapListener = onDoubleTapListener;
        // A null listener is stored and nothing new is registered with the superclass, so any
        // earlier wrapper stays in place but resetDoubleTap finds no listener to call.
        if (onDoubleTapListener == null) {
            return;
        }
        // The real listener is only called once the zoom animation has ended
        super.setDoubleTapListener(new b() {
            @Override
            public void a() {
                doubleTapped = true;
            }
        });
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    /**
     * Returns whether the image still has content past the view edge in the given direction: false
     * when the rounded bitmap rectangle lies inside w, otherwise true only when the chosen edges
     * differ by more than one pixel.
     */
    @Override
    public boolean a(int direction) {
        RectF bitmapRect = getBitmapRect();
        a(bitmapRect);

        Rect visibleRect = new Rect();
        getGlobalVisibleRect(visibleRect);

        // Edges are rounded inward so a sub-pixel overhang does not count as scrollable content.
        bitmapRect.bottom = (float)Math.floor(bitmapRect.bottom);
        bitmapRect.left = (float)Math.ceil(bitmapRect.left);
        bitmapRect.right = (float)Math.floor(bitmapRect.right);
        bitmapRect.top = (float)Math.ceil(bitmapRect.top);

        if (w.contains(bitmapRect)) {
            return false;
        }
        // A negative direction compares right edges, any other compares left edges; e.g. bitmap
        // right 1081.7 floors to 1081, against visible right 1080 gives 1, which is not above 1,
        // so false.
        float value = direction < 0 ? Math.abs(bitmapRect.right - visibleRect.right) : Math.abs(bitmapRect.left - visibleRect.left);
        return (value > 1f);
    }

    @Override
    public void a(float scale, float centerX, float centerY, long durationMs) {
        if (scale > getMaxScale()) {
            scale = getMaxScale();
        }
        float oldScale = getScale();

        // Works on a copy of b_4, so the postScale below leaves b_4 untouched.
        Matrix m = new Matrix(b_4);

        m.postScale(scale, scale, centerX, centerY);
        RectF topLeft = a(m, true, true);
        // The pivot stays fixed for every frame: centre plus the rectangle's offset times the
        // target scale, e.g. centerX 500, left -20, scale 2 gives 460.
        final float left = centerX + topLeft.left * scale;
        final float top = centerY + topLeft.top * scale;

        g();

        // Animates from the current scale to the clamped target, applying each frame at the fixed
        // pivot and redrawing on the next display frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(oldScale, scale);
        valueAnimator.setDuration(durationMs);
        valueAnimator.setInterpolator(new DecelerateInterpolator(1));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float aniC = (float) animation.getAnimatedValue();
                setScaleAt(PxImageViewTouch.this, aniC, left, top);
                postInvalidateOnAnimation();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PxImageViewTouch.this.getScale();
                // The deferred double-tap callback runs here, after the last frame.
                resetDoubleTap();
            }
        });

        valueAnimator.start();
    }

    /**
     * Static helper the animator uses to apply each frame's scale through b at the given point.
     */
    public static void setScaleAt(PxImageViewTouch imageView, float scale, float centerX, float centerY) {
        imageView.b(scale, centerX, centerY);
    }

}
