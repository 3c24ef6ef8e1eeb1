/*
 * Lets a vertical drag move the layout's first child, then turns the release into a dismissal or a
 * spring-back, reporting each stage to a PullBackCallback. onInterceptTouchEvent watches the
 * gesture while the children still receive it. Once the finger passes the touch slop, it sets
 * dragging and returns true, which moves the rest of the gesture into onTouchEvent. downY and
 * dragging are the state the two methods share, and both are reset on every ACTION_DOWN.
 */
package pullback

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/** What a [PullBackLayout] tells its screen while its content is pulled down to dismiss it. */
interface PullBackCallback {
    /**
     * Called once per gesture, when the drag first passes the touch slop.
     */
    fun onPullStart() {}

    /** [progress] runs from 0 (at rest) to 1 (pulled a third of the height). */
    fun onPull(progress: Float) {}

    fun onPullCancel() {}

    fun onPullComplete() {}
}

/**
 * Pull-to-dismiss: a vertical drag moves the content with the finger; let go past a quarter of
 * the height it completes, else the content springs back. Disabled, it intercepts nothing.
 */
class PullBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var callback: PullBackCallback? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var dragging = false

    fun setCallback(callback: PullBackCallback?) {
        this.callback = callback
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.rawY
                dragging = false
            }
            // Uses abs, so an upward drag starts a pull as well as a downward one.
            MotionEvent.ACTION_MOVE -> if (!dragging && abs(ev.rawY - downY) > touchSlop) {
                dragging = true
                callback?.onPullStart()
            }
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(ev)
        val content = getChildAt(0) ?: return false
        val offset = ev.rawY - downY
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                content.translationY = offset
                // Example: a height of 900 gives a divisor of 300, so an offset of 150 reports 0.5
                // and any offset of 300 or more reports 1.
                callback?.onPull(minOf(1f, abs(offset) / (height / 3f)))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // Only a real lift can complete: with a height of 900 the finger must end more
                // than 225 px from downY. ACTION_CANCEL always springs back, and on completion the
                // content stays where it was dragged.
                if (ev.actionMasked == MotionEvent.ACTION_UP && abs(offset) > height / 4f) {
                    callback?.onPullComplete()
                } else {
                    content.animate().translationY(0f).setDuration(200L).start()
                    callback?.onPullCancel()
                }
            }
        }
        return true
    }
}
