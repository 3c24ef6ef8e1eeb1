package app.feed.card

import android.view.MotionEvent
import android.view.View
import app.binding.DiscoverabilityBinding
import app.binding.UploadProgressBinding
import app.charts.ChartView
import app.keyboard.KeyboardAction
import app.keyboard.KeyboardUtils
import app.quests.QuestCardListener
import com.appboy.ui.AppboyFeedFragment
import com.appboy.ui.AppboyXamarinFormsFeedFragment
import com.ixnoto.viewer.home.views.FeedCardImageView
import com.ixnoto.viewer.uicomponentstest.DiscoverabilityComponentFragment
import com.ixnoto.viewer.uicomponentstest.UploadProgressComponentFragment

/**
 * The target is cast according to kind; a mismatched pair throws ClassCastException.
 */
class TouchListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Works with the long-click listener. While the flag is set, ACTION_UP dismisses
                // the sneak peek, lets the parent intercept again and consumes the event.
                val cardView = target as BasePhotoCardView
                // Check if a long press is still active
                return if (cardView.longPressActive) {
                    // Long press was detected, checking for long press end
                    if (event.action == MotionEvent.ACTION_UP) {
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        // Dismiss the sneak peek dialog
                        val listener = cardView.listener
                        if (listener != null) {
                            (listener as QuestCardListener).fragment.sneakPeekDialog?.l(false, false)
                        }
                        // Reset flag
                        cardView.longPressActive = false
                        true
                    } else if (event.action == MotionEvent.ACTION_DOWN) {
                        // User has started a new action, so reset flag to false
                        view.parent.requestDisallowInterceptTouchEvent(false)
                        cardView.longPressActive = false
                        false
                    } else false
                } else false
            }
            1 -> {
                val imageView = target as FeedCardImageView
                val detectorHolder = imageView.gestureDetector
                // Without a detector the event is not consumed.
                return detectorHolder != null && detectorHolder.detector.onTouchEvent(event)
            }
            2 -> {
                val chartview = target as ChartView
                if (event.action == MotionEvent.ACTION_UP) {
                    // Outside 0..300 ms since the last tap, reset the pinned state
                    if (System.currentTimeMillis() - chartview.lastTapTime !in 0L..300L) {
                        chartview.tooltipPinned = false
                    }
                    chartview.toggleTooltip()
                    chartview.tooltipPinned = true
                    chartview.lastTapTime = System.currentTimeMillis()
                }
                // Never consumes the touch, so the view's own handling still runs.
                return false
            }
            3 -> {
                return AppboyFeedFragment.s(
                    target as AppboyFeedFragment,
                    view,
                    event
                )
            }
            4 -> {
                return AppboyXamarinFormsFeedFragment.a(
                    target as AppboyXamarinFormsFeedFragment,
                    view,
                    event
                )
            }
            5 -> {
                val fragment = target as DiscoverabilityComponentFragment
                // Touching the screen while the input has focus hides the keyboard and clears
                // focus. `binding!!` throws once the view is destroyed.
                if ((fragment.binding!! as DiscoverabilityBinding).input.hasFocus()) {
                    KeyboardUtils.update(
                        (fragment.binding!! as DiscoverabilityBinding).input,
                        KeyboardAction.HIDE
                    )
                    (fragment.binding!! as DiscoverabilityBinding).input.clearFocus()
                }
                return false
            }
            else -> {
                val fragment = target as UploadProgressComponentFragment
                // Same handling as case 5, for this fragment's input.
                if ((fragment.binding!! as UploadProgressBinding).input.hasFocus()) {
                    KeyboardUtils.update(
                        (fragment.binding!! as UploadProgressBinding).input,
                        KeyboardAction.HIDE
                    )
                    (fragment.binding!! as UploadProgressBinding).input.clearFocus()
                }
                return false
            }
        }
    }
}
