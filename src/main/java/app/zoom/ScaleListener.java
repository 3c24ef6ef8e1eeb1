/*
 * Turns pinch gestures into zoom steps on a ZoomImageView around the gesture's focus point, and
 * only while zooming is enabled.
 */
package app.zoom;

import android.view.ScaleGestureDetector;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomImageView view;
    public boolean gestureStarted = false;

    public ScaleListener(ZoomImageView view) {
        super();
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float spanDiff = scaleGestureDetector.getCurrentSpan() - scaleGestureDetector.getPreviousSpan();
		final ZoomImageView im = view;
        // The target scale is the current scale times the detector's per-event factor, for example
        // 2.0 * 1.1 = 2.2.
        float targetScale = (im.getScale()) * scaleGestureDetector.getScaleFactor();
        if(im.zoomEnabled) {
            // The first scale event only sets gestureStarted; later events zoom only when the
            // finger span actually changed.
            if(gestureStarted && spanDiff != 0) {
                im.scaling = true;
                float scaleFactor = targetScale;

                // Don't let the object get too small or too large.
                scaleFactor = Math.max(scaleFactor, im.getMinScale() - 0.1f);
                // The lower bound sits 0.1 below the minimum scale, so a pinch can go slightly
                // under it, while the upper bound is exactly the maximum.
                scaleFactor = Math.min(scaleFactor, view.getMaxScale());

                view.zoomTo(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                view.invalidate();
                return true;
                }
            else {
		        if(!gestureStarted) gestureStarted = true;
	        }
        }
        return true;
    }
}
