package gestures

import android.view.GestureDetector
import android.view.MotionEvent
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * The photo full screen's gestures (kind 1): a tap shows or hides the overlays and stops the
 * slideshow.
 */
class FocusGestureListener(private val activity: FocusViewActivity, private val kind: Int) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (activity.isSlideshow) activity.stopPolling()
        if (activity.isFullScreen) activity.fadeInOverlays() else activity.fadeOutOverlays()
        return true
    }
}
