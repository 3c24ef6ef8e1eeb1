/*
 * Handles pinch gestures for a PxImageViewTouch and turns them into zoom state on the hosting
 * screen. Crossing a projected scale of 1.02 upward hides controls, enters fullscreen, disables
 * the pull-back layout, marks the activity zoomed and notifies the photo view. Crossing back down
 * re-enables pull-back and clears the activity flag. At gesture end it logs a "pinch" "in" or
 * "out" event for the current photo. The casts require zoomListener to be a
 * FocusPhotoView.ZoomHandler and the focus view listener to be a
 * FocusViewActivity.FocusViewListener.
 */
package com.ixnoto.ui;

import android.view.ScaleGestureDetector;

import com.ixnoto.viewer.shared.focusview.FocusViewActivity;

import app.core.common.tracking.ViewsTracker;
import app.core.viewer.shared.focus.FocusPhotoView;
import app.core.viewer.shared.focus.FocusView;

import p.a.a.a.a.a;

public class ScaleListener extends a.d {
    public final PxImageViewTouch viewTouch;
    /**
     * Makes only threshold crossings act, not every scale event while already zoomed.
     */
    public boolean isZoomedIn = false;
    /**
     * Scale at the end of the previous gesture, used to decide whether the last pinch went in or
     * out.
     */
    public float lastScale = 1.f;
    public float currentScale = 1.f;

    public ScaleListener(PxImageViewTouch pxImageViewTouch) {
        // Qualified superclass constructor call, needed because the superclass is an inner class
        // that requires an enclosing instance.
        pxImageViewTouch.super();
        viewTouch = pxImageViewTouch;
    }
    
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        super.onScale(detector);
        // Projected scale, e.g. current 1.0 times factor 1.05 gives 1.05, which crosses the
        // threshold.
        currentScale = viewTouch.getScale() * detector.getScaleFactor();

        // Above a scale of 1.02 the image counts as zoomed in
        if (!isZoomedIn && currentScale > 1.02f) {
            isZoomedIn = true;
            if (viewTouch.zoomListener != null) {
                FocusPhotoView.ZoomHandler zoomHandler = (FocusPhotoView.ZoomHandler) viewTouch.zoomListener;
                FocusView.Listener listener = zoomHandler.this$0.getListener();
                if (listener != null) {
                    FocusViewActivity.FocusViewListener activityListener = (FocusViewActivity.FocusViewListener) listener;
                    FocusViewActivity activity = activityListener.this$0;
                    // Checking the activity flag keeps the activity from repeating its zoom-in
                    // steps.
                    if (!activity.zoomedIn) {
                        activity.hideControls();
                        activityListener.this$0.enterFullscreen();
                        activityListener.this$0.mPullBackLayout.setEnabled(false);
                        FocusViewActivity.setZoomedIn(activityListener.this$0, true);
                    }
                }
                // The photo view is notified even when it has no listener.
                FocusPhotoView.notifyZoomedIn(zoomHandler.this$0);
            }
        } else if (isZoomedIn && currentScale <= 1.02f) {
            isZoomedIn = false;
            if (viewTouch.zoomListener != null) {
                FocusView.Listener listener = ((FocusPhotoView.ZoomHandler) viewTouch.zoomListener).this$0.getListener();
                if (listener != null) {
                    FocusViewActivity.FocusViewListener activityListener = (FocusViewActivity.FocusViewListener) listener;
                    FocusViewActivity activity = activityListener.this$0;
                    if (activity.zoomedIn) {
                        activity.mPullBackLayout.setEnabled(true);
                        FocusViewActivity.setZoomedIn(activityListener.this$0, false);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // E.g. lastScale 1.0, currentScale 2.0 logs "in"; an equal scale logs "out".
        if (currentScale > lastScale) {
            if(viewTouch.zoomListener != null) {
                ViewsTracker.trackEvent(((FocusPhotoView.ZoomHandler) viewTouch.zoomListener).this$0.getCurrentPhoto().getId$mobile_release(), "pinch", "in");
            }
        }

        else {
            if(viewTouch.zoomListener != null) {
                ViewsTracker.trackEvent(((FocusPhotoView.ZoomHandler) viewTouch.zoomListener).this$0.getCurrentPhoto().getId$mobile_release(), "pinch", "out");
            }

        }
        lastScale = currentScale;
        // f() runs only when the gesture ends below scale 1.
        if (lastScale < 1.f) {
            viewTouch.f();
        }
    }
};
