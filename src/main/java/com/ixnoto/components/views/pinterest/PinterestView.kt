/*
 * Radial long-press menu: child 0 is a center view and the remaining children are pins spread on
 * an arc around (centerX, centerY). onLayout places the pins and rebuilds childViews, which
 * onTouch then searches with findViewAt. While a finger drags over the menu, the nearest pin is
 * scaled up, tinted and labelled in a popup, and the other pins are reset. On release, a tagged
 * pin is reported to pinClickListener and toggleExpanded animates the pins and the center view.
 * All of these steps share centerX, centerY, childViews and selectedView.
 */
package com.ixnoto.components.views.pinterest

import androidx.core.content.res.ResourcesCompat
import app.ui.gesture.InputHelper
import app.ui.gesture.MultiGestureListener
import pinmenu.PinClickListener
import app.ui.gesture.PinterestDismissListener
import app.ui.gesture.PinterestHideListener
import app.ui.gesture.PinterestLayoutListener
import app.ui.gesture.ViewScaler
import app.util.DensityUtils
import com.ixnoto.viewer.R.styleable as AttributeStyleables
import compat.ContextColorHelper
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

open class PinterestView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs), View.OnTouchListener {
    /**
     * Identity of the pin currently highlighted during a drag; it is null whenever the finger is
     * not near any pin.
     */
    var selectedView: View? = null
    /**
     * Child size in pixels; setChildSize takes dp and converts it.
     */
    private var childSize = 0
    private var popupEnabled = false
    @JvmField
    var centerX = 0f
    @JvmField
    var centerY = 0f
    private var popupWindow: PopupWindow? = null
    @JvmField
    var popupHidden = false
    /**
     * Angles are in degrees with screen y pointing down, so -90 is straight up; with both angles
     * at -90 the angle step is 0 and all pins share that direction.
     */
    var startAngle = -90f
    var endAngle = -90f
    /**
     * Distance in pixels from the menu center to each pin center; it defaults to 80dp.
     */
    private var radius = 0
    private var highlightScale = 0f
    /**
     * Children 1 through the last one, rebuilt on every layout; onTouch iterates this list.
     */
    private val childViews = ArrayList<View>()
    private val gestureDetector = GestureDetector(context, MultiGestureListener(this, 0))
    @JvmField
    var pinClickListener: PinClickListener? = null
    val unusedViews = ArrayList<View>()
    @JvmField
    var expanded = false
    /** The views that a long press lays out: the center view first, then the pins (the list that callers fill). */
    val childItems: ArrayList<View> get() = unusedViews
    /**
     * Returns the same list as childItems, so both names read and fill one list.
     */
    val pinViews: ArrayList<View> get() = unusedViews
    /** Where the long press was (raw screen coordinates): the menu's center. */
    var touchX: Float
        get() = centerX
        set(value) { centerX = value }
    var touchY: Float
        get() = centerY
        set(value) { centerY = value }
    val listener: PinClickListener? get() = pinClickListener

    fun setPinClickListener(listener: PinClickListener?) {
        pinClickListener = listener
    }

    /** Fans the pins out (after a long press laid them out). */
    fun showItems() = toggleExpanded()

    /**
     * The converted value is truncated toward zero, e.g. 80dp at density 2.625 gives 210.
     */
    fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
            .toInt()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var rect: Rect
        val childCount = childCount
        // The span is divided by childCount - 1, which counts the center view. With start -180,
        // end 0 and 4 children, the step is 60, and the pins land at -120, -60 and 0.
        val angleStep = if (childCount > 1) (endAngle - startAngle) / (childCount - 1) else 0f
        childViews.clear()
        // childViews is refilled before the empty check, so with no children it is left empty.
        var i = INITIAL_INDEX + 1
        while (i < getChildCount()) {
            childViews.add(getChildAt(i))
            i++
        }
        if (childCount == 0) return
        // Radius 0 puts the center view exactly on (centerX, centerY), whatever the angle.
        rect = computeChildRect(centerX, centerY, angleStep, 0, childSize)
        getChildAt(INITIAL_INDEX).layout(rect.left, rect.top, rect.right, rect.bottom)
        i = INITIAL_INDEX + 1
        // The first pin starts one step past startAngle, so no pin sits at startAngle itself.
        var angle = startAngle + angleStep
        while (i < childCount) {
            rect = computeChildRect(centerX, centerY, angle, radius, childSize)
            angle += angleStep
            getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom)
            i++
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The full spec sizes are taken whatever the mode, and every child is forced to an exact
        // childSize square.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        val childCount = childCount
        var i = INITIAL_INDEX
        while (i < childCount) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY)
            )
            i++
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val touchedView: View?
        val popupWindow = popupWindow
        // While hidden, touches only feed the gesture detector and the highlight logic below is
        // skipped.
        if (visibility != VISIBLE) {
            return gestureDetector.onTouchEvent(event)
        }
        val action = event.action
        // This is the same list object as childViews, not a separate copy.
        val viewsCopy = childViews
        if (action != MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_MOVE && visibility == VISIBLE) {
                touchedView = findViewAt(event.rawX, event.rawY, viewsCopy)
                if (touchedView != null) {
                    // Highlighting happens only when the finger reaches a different pin, so
                    // repeated move events over one pin do nothing.
                    if (selectedView == null || selectedView !== touchedView) {
                        val scaler = ViewScaler(InputHelper.of(touchedView))
                        scaler.setScale(highlightScale)
                        scaler.animator.setDuration(100)
                        touchedView.setBackgroundColor(
                            ContextColorHelper.getColor(
                                context,
                                2131100637
                            )
                        )
                        // popupWindow is created only when attrs were given; without them this
                        // throws. Children without a String tag get an empty label.
                        if (popupWindow!!.isShowing) {
                            popupWindow.dismiss()
                        }
                        (popupWindow.contentView as TextView).text = touchedView.tag as? String
                        // When the menu center is in the left half, the label is placed at the
                        // right edge, and the other way round. The y offset is measured from the
                        // vertical middle, e.g. height 2000 and centerY 600 give -400.
                        val onRightSide = centerX < width / 2
                        // The label appears only if the attributes enabled it and popupHidden has
                        // not been set.
                        if (!popupHidden && popupEnabled) {
                            if (onRightSide) {
                                popupWindow.showAtLocation(
                                    getChildAt(INITIAL_INDEX),
                                    Gravity.RIGHT,
                                    DensityUtils.dpToPx(24f),
                                    (centerY - height / 2).toInt()
                                )
                            } else {
                                popupWindow.showAtLocation(
                                    getChildAt(INITIAL_INDEX),
                                    Gravity.LEFT,
                                    DensityUtils.dpToPx(24f),
                                    (centerY - height / 2).toInt()
                                )
                            }
                        }
                        // Every other pin goes back to the base tint and is animated back to scale
                        // 1.
                        for (otherView in viewsCopy) {
                            if (otherView !== touchedView) {
                                otherView.setBackgroundColor(
                                    ContextColorHelper.getColor(
                                        context,
                                        2131099734
                                    )
                                )
                                val otherScaler = ViewScaler(InputHelper.of(otherView))
                                otherScaler.setScale(1f)
                                otherScaler.animator.setDuration(100)
                            }
                        }
                        selectedView = touchedView
                    }
                } else {
                    // Away from all pins, the selection is cleared and every pin is reset to scale
                    // 1 at once, without animation.
                    selectedView = null
                    popupWindow!!.dismiss()
                    for (otherView in viewsCopy) {
                        val scaledView = InputHelper.of(otherView).view
                        if (scaledView != null) {
                            scaledView.scaleX = 1f
                            scaledView.scaleY = 1f
                        }
                        otherView.setBackgroundColor(
                            ContextColorHelper.getColor(
                                context,
                                2131099734
                            )
                        )
                    }
                }
            }
        } else if (visibility == VISIBLE) {
            // On release, only a pin with a non-null tag is reported, but any release toggles
            // expanded.
            popupWindow!!.dismiss()
            touchedView = findViewAt(event.rawX, event.rawY, viewsCopy)
            if (touchedView != null && touchedView.tag != null) {
                if (tag != null) tag as Int
                pinClickListener!!.onClick(touchedView)
            }
            toggleExpanded()
        }
        // Every event is consumed, including actions other than move and up.
        return true
    }

    fun setChildSize(childSize: Int) {
        // Negative sizes are ignored, and so is a size that converts to the current pixel value,
        // which avoids a needless relayout.
        if (this.childSize == dpToPx(childSize.toFloat()) || childSize < 0) {
            return
        }
        this.childSize = dpToPx(childSize.toFloat())
        requestLayout()
    }

    /**
     * Returns the nearest pin whose on-screen center lies within 1.2 times its measured width of
     * the touch. Pins whose center is that close to the menu center are skipped. E.g. with width
     * 44 the threshold is 52.8, so a touch 30px from a pin center counts because 900 < 2787.84.
     */
    fun findViewAt(x: Float, y: Float, views: ArrayList<View>): View? {
        var view: View? = null
        // Holds the smallest squared distance found so far.
        var maxDistance = Double.MAX_VALUE
        for (v in views) {
            val visibleBounds = Rect()
            v.getGlobalVisibleRect(visibleBounds)
            // Squared distances are compared against the squared threshold
            val distance =
                (visibleBounds.centerX().toDouble() - x).pow(2.0) + (visibleBounds.centerY().toDouble() - y).pow(2.0)
            val threshold = (v.measuredWidth * 1.2f).toDouble()
            if (distance < threshold.pow(2.0) && distance < maxDistance &&
                (visibleBounds.centerX() - centerX.toDouble()).pow(2.0) + (visibleBounds.centerY() - centerY.toDouble()).pow(2.0) > threshold.pow(2.0)
            ) {
                view = v
                maxDistance = distance
            }
        }
        return view
    }

    /**
     * Resets scale and translation on every child, including the center view, at once and without
     * animation.
     */
    fun resetChildren() {
        for (i in 0 until childCount) {
            val helper = InputHelper.of(getChildAt(i))
            val scaledView = helper.view
            if (scaledView != null) {
                scaledView.scaleX = 1f
                scaledView.scaleY = 1f
            }
            val movedView = helper.view
            if (movedView != null) {
                movedView.translationX = 0f
                movedView.translationY = 0f
            }
        }
    }

    private fun toggleExpanded() {
        expanded = !expanded
        // Starts at index 1, so only pins are cast to ImageView; any other pin type throws here.
        // Each call adds another global layout listener to every pin.
        for (i in 1 until childCount) {
            val childView = getChildAt(i)
            (childView as ImageView).setBackgroundColor(
                ContextColorHelper.getColor(
                    context,
                    2131099734
                )
            )
            val viewTreeObserver = childView.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(PinterestLayoutListener(this, childView))
            val rect = Rect()
            childView.getHitRect(rect)
            // When collapsing, each pin first has its translation reset to 0. It then animates
            // halfway toward the menu center: a pin centered at x 600 with centerX 500 moves by
            // -50. It fades to 0.5 over 200ms.
            if (!expanded) {
                val scaler = ViewScaler(InputHelper.of(childView))
                val translationX = (centerX - rect.exactCenterX()) / 2.0f
                val helper = scaler.helper
                val movedView = helper.view
                if (movedView != null) {
                    movedView.translationX = 0f
                }
                val animator = scaler.animator
                animator.translationX(translationX)
                val translationY = (centerY - rect.exactCenterY()) / 2.0f
                val movedViewY = helper.view
                if (movedViewY != null) {
                    movedViewY.translationY = 0f
                }
                animator.translationY(translationY)
                animator.alpha(0.5f)
                animator.setDuration(200)
                animator.setInterpolator(AccelerateInterpolator())
                scaler.showListenerRef = PinterestDismissListener(this)
            }
        }
        // The alpha variable supplies the center view's starting scale and alpha, and the scale
        // variable supplies its targets. Expanding therefore grows and fades it in from 0.5 to 1,
        // and collapsing does the reverse.
        val alpha = if (expanded) 0.5f else 1f
        val scale = if (expanded) 1f else 0.5f
        val scaler = ViewScaler(InputHelper.of(getChildAt(INITIAL_INDEX)))
        val helper = scaler.helper
        val scaledView = helper.view
        if (scaledView != null) {
            scaledView.scaleX = alpha
            scaledView.scaleY = alpha
        }
        scaler.setScale(scale)
        val fadedView = helper.view
        if (fadedView != null) {
            fadedView.alpha = alpha
        }
        val animator = scaler.animator
        animator.alpha(scale)
        animator.setDuration(200)
        animator.setInterpolator(AccelerateInterpolator())
        scaler.showListenerRef = PinterestHideListener(this, 0)
    }

    companion object {
        /**
         * Index of the center view among the children.
         */
        private const val INITIAL_INDEX = 0

        @JvmStatic
        fun computeChildRect(originX: Float, originY: Float, angle: Float, radius: Int, childSize: Int): Rect {
            val x = radius * cos(Math.toRadians(angle.toDouble())) + originX
            val y = radius * sin(Math.toRadians(angle.toDouble())) + originY
            val size = childSize / 2
            return Rect((x - size).toInt(), (y - size).toInt(), (x + size).toInt(), (y + size).toInt())
        }
    }

    init {
        // Without attributes no popup is created, and child size, radius and highlight scale stay
        // at 0.
        if (attrs != null) {
            val arr = getContext().obtainStyledAttributes(
                attrs,
                AttributeStyleables.PinterestView, 0, 0
            )
            childSize = arr.getDimensionPixelSize(2, 44)
            popupEnabled = arr.getBoolean(6, false)
            // The color read at index 4 becomes the popup's text color.
            val popupBackgroundColor = arr.getColor(4, -0x1)
            val popupBackground = arr.getResourceId(3, 2131231842)
            val popupTextSize = arr.getDimensionPixelSize(5, 15)
            radius = arr.getDimensionPixelOffset(1, dpToPx(80f))
            highlightScale = arr.getFloat(0, 1.2f)
            val textView = TextView(context)
            textView.setTypeface(
                if (context.isRestricted) null
                else ResourcesCompat.getFont(context, 2131296260)
            )
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, popupTextSize.toFloat())
            textView.setTextColor(popupBackgroundColor)
            textView.setBackgroundResource(popupBackground)
            textView.gravity = Gravity.CENTER
            popupWindow = PopupWindow(textView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            // The TypedArray is recycled only after every value has been read.
            arr.recycle()
        }
        // The view is its own touch listener, so onTouch receives the events dispatched to it.
        setOnTouchListener(this)
    }
}
