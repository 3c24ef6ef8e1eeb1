/*
 * Shows its drawable through one image matrix built from two parts: mBaseMatrix fits the drawable
 * centred in the view, and mZoomMatrix holds the pinch zoom applied on top. Every touch goes to a
 * ScaleGestureDetector, which updates mZoom and mZoomMatrix, and to a GestureDetector whose tap
 * callbacks pass to the listener from setTapListener. A new drawable or photo id resets the zoom,
 * a size change refits the base, and applyMatrix combines the two after each change.
 */
package com.ixnoto.android.ui.views.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The photo page's image: fitted to the view, zoomed by pinching (from 1x to 4x about the
 * fingers), its taps handed to the tap listener (a confirmed single tap and a double tap).
 */
public class ImageViewTouch extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mZoomMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private GestureDetector.OnDoubleTapListener mTapListener;
    /**
     * The total pinch scale held in mZoomMatrix, kept between 1 and MAX_ZOOM.
     */
    private float mZoom = 1f;
    private String mPhotoId;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new zoom is clamped first and only the step to it is applied: at 3x a pinch
                // factor of 1.5 gives 4x and a step of 4/3, and at 1x a pinch-in gives a step of
                // 1.
                float zoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
                float factor = zoom / mZoom;
                mZoom = zoom;
                // Scaling about the focus point keeps the spot between the fingers still.
                mZoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // The gesture listener does nothing; the detector is needed for its tap detection, which
        // goes through the double-tap listener below.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mTapListener != null && mTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mTapListener != null && mTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return mTapListener != null && mTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setTapListener(GestureDetector.OnDoubleTapListener listener) {
        mTapListener = listener;
    }

    /** The id of the photo that this view shows; another photo starts unzoomed. */
    public void setPhotoId(String photoId) {
        // The first id and a repeated id keep the current zoom; only a different id resets it.
        if (mPhotoId != null && !mPhotoId.equals(photoId)) {
            resetLayout();
        }
        mPhotoId = photoId;
    }

    /** Back to the whole image fitted to the view. */
    public void resetLayout() {
        mZoom = 1f;
        mZoomMatrix.reset();
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mZoomMatrix != null) { // null while ImageView's constructor runs
            resetLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the fit is redone; the zoom matrix keeps its scale.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no photo (the layout fragment_photo_details is shared with the details dialog) touches go on below.
        if (getDrawable() == null) return false;
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Claiming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void fitImage() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        // A drawable with no intrinsic size, or a view not yet laid out, leaves the base as the
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The base is copied and the zoom is concatenated after it, so zooming acts in view
        // coordinates on the already fitted image.
        Matrix m = new Matrix(mBaseMatrix);
        m.postConcat(mZoomMatrix);
        setImageMatrix(m);
    }
}
