// Stand-in for the pinch-zoom image view library that the app's PxImageViewTouch extends (the served
// it.sephiroth.android.library.imagezoom:imagezoom, 2.3.0 at most, has another API than the one the
// app's callers use): an ImageView that fits its drawable to the view (the display type), then zooms
// and pans it with a second matrix: pinch and double tap zoom, a drag pans, a single tap is reported.
package zoom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import app.zoom.ScaleType as DisplayType

/** Told of a confirmed single tap. */
fun interface SingleTapListener {
    fun onTap()
}

/** Told of a double tap. */
fun interface DoubleTapListener {
    fun onDoubleTap()
}

open class ImageViewTouchBase(context: Context, attrs: AttributeSet?, defStyle: Int) :
    ImageView(context, attrs, defStyle) {

    /** The zoom and pan on top of the fit of the drawable into the view. */
    @JvmField
    protected val mSuppMatrix = Matrix()
    var zoomAnimator: Animator? = null
    var doubleTapZoomEnabled = true
    var scaleEnabled = true
    var scrollEnabled = true
    private var displayType = DisplayType.FIT_TO_SCREEN
    private var singleTapListener: SingleTapListener? = null
    private var tapZoomListener: DoubleTapListener? = null
    private val scaleDetector by lazy { ScaleGestureDetector(context, getScaleListener()) }
    private val gestureDetector by lazy { GestureDetector(context, TapListener()) }

    open val minScale: Float
        get() = 1f
    open val maxScale: Float
        get() = 3f

    init {
        scaleType = ImageView.ScaleType.MATRIX
    }

    open fun getScaleListener(): ScaleGestureDetector.OnScaleGestureListener = ScaleListener(this)

    fun setDisplayType(type: DisplayType) {
        displayType = type
        resetDisplay()
    }

    /** Back to the plain fit: no zoom, no pan. */
    fun resetDisplay() {
        mSuppMatrix.reset()
        applyMatrix()
    }

    fun setSingleTapListener(listener: SingleTapListener?) {
        singleTapListener = listener
    }

    open fun setDoubleTapListener(listener: DoubleTapListener?) {
        tapZoomListener = listener
    }

    /** The zoom over the fit (1 = fitted). */
    fun getScale(): Float {
        val values = FloatArray(9)
        mSuppMatrix.getValues(values)
        return values[Matrix.MSCALE_X]
    }

    /** The drawable's bounds on the view with the fit and [supp] applied, or null without one. */
    private fun mappedRect(supp: Matrix): RectF? {
        val drawable = drawable ?: return null
        val rect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        val matrix = baseMatrix()
        matrix.postConcat(supp)
        matrix.mapRect(rect)
        return rect
    }

    /** Where the shown drawable lies on the view. */
    val bitmapRect: RectF?
        get() = mappedRect(mSuppMatrix)

    /** The view's own area. */
    val viewportRect: RectF
        get() = RectF(0f, 0f, width.toFloat(), height.toFloat())

    /**
     * The move (left = x, top = y) that brings the drawable under [supp] back into the view: centred
     * on an axis where it is smaller than the view, else with no gap at its edges.
     */
    fun getCenter(supp: Matrix): RectF {
        val rect = mappedRect(supp) ?: return RectF()
        return RectF(offset(rect.left, rect.right, width.toFloat()), offset(rect.top, rect.bottom, height.toFloat()), 0f, 0f)
    }

    private fun offset(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - (end - start)) / 2f - start
        start > 0f -> -start
        end < size -> size - end
        else -> 0f
    }

    /** Zooms to [scale] (over the fit) about the view point ([centerX], [centerY]). */
    fun zoomTo(scale: Float, centerX: Float, centerY: Float) {
        val current = getScale()
        if (current <= 0f) return
        val factor = scale / current
        mSuppMatrix.postScale(factor, factor, centerX, centerY)
        center()
    }

    open fun animateZoomTo(scale: Float, centerX: Float, centerY: Float, durationMs: Long) {
        zoomAnimator?.cancel()
        val animation = ValueAnimator.ofFloat(getScale(), scale).setDuration(durationMs)
        animation.addUpdateListener { zoomTo(it.animatedValue as Float, centerX, centerY) }
        zoomAnimator = animation
        animation.start()
    }

    fun panBy(dx: Float, dy: Float) {
        mSuppMatrix.postTranslate(dx, dy)
        center()
    }

    private fun center() {
        val move = getCenter(mSuppMatrix)
        mSuppMatrix.postTranslate(move.left, move.top)
        applyMatrix()
    }

    /** The fit of the drawable into the view that the display type asks for, centred. */
    private fun baseMatrix(): Matrix {
        val matrix = Matrix()
        val drawable = drawable ?: return matrix
        val drawableWidth = drawable.intrinsicWidth.toFloat()
        val drawableHeight = drawable.intrinsicHeight.toFloat()
        if (drawableWidth <= 0f || drawableHeight <= 0f || width == 0 || height == 0) return matrix
        val widthScale = width / drawableWidth
        val heightScale = height / drawableHeight
        val scale = when (displayType) {
            DisplayType.NONE -> 1f
            DisplayType.FIT_IF_BIGGER -> minOf(1f, widthScale, heightScale)
            DisplayType.FIT_HEIGHT -> heightScale
            DisplayType.FIT_WIDTH -> widthScale
            else -> minOf(widthScale, heightScale)
        }
        matrix.postScale(scale, scale)
        matrix.postTranslate((width - drawableWidth * scale) / 2f, (height - drawableHeight * scale) / 2f)
        return matrix
    }

    private fun applyMatrix() {
        val matrix = baseMatrix()
        matrix.postConcat(mSuppMatrix)
        imageMatrix = matrix
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The view's own fields are set only after ImageView's constructor, which may already call this.
        if (isLaidOut) center()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        center()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (scaleEnabled) scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }

    /** Pinch zoom, kept between the view's minimum and maximum scale. */
    open class ScaleListener(private val view: ImageViewTouchBase) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (view.getScale() * detector.scaleFactor).coerceIn(view.minScale, view.maxScale)
            view.zoomTo(target, detector.focusX, detector.focusY)
            return true
        }
    }

    private inner class TapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            singleTapListener?.onTap()
            return true
        }

        /** A double tap zooms in halfway to the maximum about the tap, or back out to the fit. */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (doubleTapZoomEnabled) {
                val target = if (getScale() > minScale + 0.01f) minScale else (minScale + maxScale) / 2f
                animateZoomTo(target, e.x, e.y, 300L)
            }
            tapZoomListener?.onDoubleTap()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!scrollEnabled || getScale() <= minScale) return false
            panBy(-distanceX, -distanceY)
            return true
        }
    }
}
