/*
 * Wraps one GestureDetector built from the given listener.
 */
package gesture

import android.content.Context
import android.view.GestureDetector

/** Holds the gesture detector of a feed card image (FeedCardImageView; app.feed.card.TouchListener feeds it). */
class GearCardView(context: Context, listener: GestureDetector.OnGestureListener) {
    /**
     * Created once per instance, so the detector keeps its gesture state across touch events.
     */
    val detector = GestureDetector(context, listener)
}
