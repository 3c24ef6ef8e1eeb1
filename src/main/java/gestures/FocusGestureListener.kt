/*
 * Extends the shared multi-gesture listener with single-tap handling on the photo full screen.
 */
package gestures

import app.ui.gesture.MultiGestureListener
import android.view.MotionEvent
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * The photo full screen's gestures (MultiGestureListener kind 1: a vertical fling opens or closes
 * the details sheet); a tap shows or hides the overlays and stops the slideshow.
 */
class FocusGestureListener(private val activity: FocusViewActivity, kind: Int) :
    MultiGestureListener(activity, kind) {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        // A running slideshow is stopped before the overlays change, so a tap always ends it.
        if (activity.isSlideshow) activity.stopPolling()
        // In full screen the overlays are hidden, so a tap fades them in; otherwise it fades them
        // out.
        if (activity.isFullScreen) activity.fadeInOverlays() else activity.fadeOutOverlays()
        // Returning true consumes the tap.
        return true
    }
}
