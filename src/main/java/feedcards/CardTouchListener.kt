/*
 * Routes a view's touch events by kind: kind 2 casts the target to CardActions and hands the touch
 * to endLongPress, and any other kind returns false so the touch is not consumed.
 */
package feedcards

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** The photo card's touch listeners, chosen by kind: 2 the card's avatar (the end of a long press). */
class CardTouchListener(private val kind: Int, private val target: Any) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = when (kind) {
        2 -> endLongPress(target as CardActions, v, event)
        else -> false
    }
}
