/*
 * Interprets touch gestures for two owners selected by kind. Kind 0 drives a PinterestView radial
 * menu from long presses and consumes confirmed single taps. Kind 1 turns vertical flings in
 * FocusViewActivity into bottom-sheet state changes. Every other callback, and every kind without
 * its own branch, falls through to the SimpleOnGestureListener defaults. The target is cast only
 * inside a matching branch, so an owner that does not match its kind throws ClassCastException
 * when that gesture arrives.
 */
package app.ui.gesture

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.SystemClock
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixnoto.components.views.pinterest.PinterestView
import com.ixnoto.viewer.photodetail.FocusViewActivity

/**
 * One gesture listener shared by several owners; [kind] selects which owner [target] is.
 */
open class MultiGestureListener(
    @JvmField val target: KeyEvent.Callback,
    @JvmField val kind: Int
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Every kind uses the default double-tap handling.
     */
    override fun onDoubleTap(event: MotionEvent): Boolean {
        return when (kind) {
            else -> super.onDoubleTap(event)
        }
    }

    /**
     * All three branches return the default result, so no kind handles the down event itself.
     */
    override fun onDown(event: MotionEvent): Boolean {
        return when (kind) {
            0 -> super.onDown(event)
            1 -> super.onDown(event)
            else -> super.onDown(event)
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return when (kind) {
            1 -> {
                if (e1 != null && e2 != null) {
                    val activity = target as FocusViewActivity
                    // The fling is ignored, returning false, when touch is locked, or when a
                    // current photo exists and the activity is not in portrait; a null photo
                    // passes in either orientation.
                    if (!activity.isTouchLocked && (activity.getCurrentPhoto() == null || activity.isPortrait)) {
                        val x3 = e1.x
                        val x2 = e2.x
                        val y = e1.y
                        val y2 = e2.y
                        // distance is positive for an upward swipe because screen y grows
                        // downward.
                        val distance = y - y2
                        // Only mostly vertical flings move the bottom sheet.
                        if (!(Math.abs(x3 - x2) > Math.abs(distance))) {
                            // Example: a start at y 800 and an end at y 600 give distance 200,
                            // above the 120 px bar, so with a vertical speed over 200 the sheet
                            // gets state 3.
                            if (distance > 120.0f && Math.abs(velocityY) > 200.0f) {
                                // bottomSheetBehavior is force-unwrapped, so a null value throws
                                // here.
                                val bottom_sheet_behavior = activity.bottomSheetBehavior!!
                                bottom_sheet_behavior.state = 3
                                return true
                            }
                            // The downward case mirrors it with state 4. A vertical fling that
                            // clears neither bar still returns true, so it is consumed without a
                            // state change.
                            if (y2 - y > 120.0f && Math.abs(velocityY) > 200.0f) {
                                val bottom_sheet_behavior = activity.bottomSheetBehavior!!
                                bottom_sheet_behavior.state = 4
                            }
                            return true
                        }
                    }
                }
                // Reached when either event is null, the fling is locked out, or the fling is
                // mostly horizontal.
                false
            }
            else -> super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    override fun onLongPress(event: MotionEvent) {
        when (kind) {
            0 -> {
                val pinterestView = target as PinterestView
                // The children are rebuilt from childItems on every long press, so each showing
                // starts from the same views in list order.
                pinterestView.removeAllViews()
                for (view in pinterestView.childItems as ArrayList<View>) {
                    pinterestView.addView(view)
                }
                // Raw coordinates are screen-based, matching the regions below, which are built
                // from the displayMetrics width and height.
                pinterestView.touchX = event.rawX
                pinterestView.touchY = event.rawY
                val touchX = pinterestView.touchX
                val touchY = pinterestView.touchY
                val metrics2 = pinterestView.context.resources.displayMetrics
                // The display is split into a 3 by 3 grid whose outer bands are 100 dp wide: four
                // corner squares, four edge strips and the center. Example: if dpToPx(100) is 300
                // on a 1080 by 1920 display, a press at (50, 1000) lies in left, which spans x 0
                // to 299 and y 300 to 1619.
                val topLeft = Rect(0, 0, pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f))
                val top = Rect(
                    pinterestView.dpToPx(100.0f), 0,
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f)
                )
                val topRight = Rect(
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), 0,
                    metrics2.widthPixels, pinterestView.dpToPx(100.0f)
                )
                val left = Rect(
                    0, pinterestView.dpToPx(100.0f),
                    pinterestView.dpToPx(100.0f), metrics2.heightPixels - pinterestView.dpToPx(100.0f)
                )
                val right = Rect(
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels, metrics2.heightPixels - pinterestView.dpToPx(100.0f)
                )
                val bottomLeft = Rect(
                    0, metrics2.heightPixels - pinterestView.dpToPx(100.0f),
                    pinterestView.dpToPx(100.0f), metrics2.heightPixels
                )
                val bottom = Rect(
                    pinterestView.dpToPx(100.0f), metrics2.heightPixels - pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f), metrics2.heightPixels
                )
                val bottomRight = Rect(
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f),
                    metrics2.heightPixels - pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels, metrics2.heightPixels
                )
                val center = Rect(
                    pinterestView.dpToPx(100.0f), pinterestView.dpToPx(100.0f),
                    metrics2.widthPixels - pinterestView.dpToPx(100.0f),
                    metrics2.heightPixels - pinterestView.dpToPx(100.0f)
                )
                val x = touchX.toInt()
                val y = touchY.toInt()
                // Pick the arc of the fanned-out items from the screen region that was pressed.
                if (topLeft.contains(x, y)) {
                    pinterestView.startAngle = -60.0f
                    pinterestView.endAngle = 90.0f
                } else if (top.contains(x, y)) {
                    pinterestView.startAngle = -10.0f
                    pinterestView.endAngle = 150.0f
                } else if (topRight.contains(x, y)) {
                    pinterestView.startAngle = 50.0f
                    pinterestView.endAngle = 200.0f
                } else if (left.contains(x, y)) {
                    pinterestView.startAngle = -100.0f
                    pinterestView.endAngle = 50.0f
                } else if (right.contains(x, y)) {
                    pinterestView.startAngle = 80.0f
                    pinterestView.endAngle = 230.0f
                } else if (bottomLeft.contains(x, y)) {
                    pinterestView.startAngle = -140.0f
                    pinterestView.endAngle = 10.0f
                } else if (bottom.contains(x, y)) {
                    pinterestView.startAngle = 170.0f
                    pinterestView.endAngle = 320.0f
                } else if (bottomRight.contains(x, y) || center.contains(x, y)) {
                    // Center presses share the bottom-right arc.
                    pinterestView.startAngle = 150.0f
                    pinterestView.endAngle = 300.0f
                }
                pinterestView.requestLayout()
                pinterestView.visibility = View.VISIBLE
                pinterestView.showItems()
                // onMenuShown is skipped when no listener is set.
                val listener = pinterestView.listener
                if (listener != null) {
                    listener.onMenuShown(true)
                }
            }
            else -> super.onLongPress(event)
        }
    }

    /**
     * Scrolling gets the default handling for every kind.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return when (kind) {
            else -> super.onScroll(e1, e2, distanceX, distanceY)
        }
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return when (kind) {
            // Kind 0 reports every confirmed single tap as handled; other kinds use the default.
            0 -> true
            else -> super.onSingleTapConfirmed(e)
        }
    }

    /**
     * Every kind uses the default single-tap-up handling.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return when (kind) {
            else -> super.onSingleTapUp(e)
        }
    }
}
