/*
 * A single-method callback that receives the MotionEvent of a double tap.
 */
package app.feed.card

import android.view.MotionEvent

/** A double tap on a feed card's image (FeedCardImageView). */
fun interface DoubleTapListener {
    fun onDoubleTap(event: MotionEvent)
}
