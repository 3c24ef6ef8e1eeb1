package app.feed.card

import android.view.MotionEvent
import android.view.View
import com.ixnoto.viewer.home.views.FeedCardImageView

/**
 * The target is cast according to kind; a mismatched pair throws ClassCastException. Kind 1 feeds
 * a feed card image's gestures. The other kinds were taken out: 0 and 2 had no caller, 3 and 4 were
 * Braze feed internals merged in, 5 and 6 the legacy component gallery's, whose views are missing.
 */
class TouchListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            1 -> {
                val imageView = target as FeedCardImageView
                val detectorHolder = imageView.gestureDetector
                // Without a detector the event is not consumed.
                return detectorHolder != null && detectorHolder.detector.onTouchEvent(event)
            }
            else -> return false
        }
    }
}
