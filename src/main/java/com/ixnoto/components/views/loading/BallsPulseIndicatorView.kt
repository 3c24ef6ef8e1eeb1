/*
 * Draws a row of five dots whose vertical positions and opacity follow an animator set that is
 * built and started once, on the first layout. onLayout creates five staggered ValueAnimators,
 * attaches a ProgressAnimatorListener to each with the dot's index, and plays them together.
 * onDraw then reads one array entry per dot back from pulseAnimator to place and fade that dot.
 * Attaching, detaching and visibility changes send START, CANCEL or END to
 * pulseAnimator.runAnimators.
 */
package com.ixnoto.components.views.loading

import app.callback.AnimatorListener
import app.loading.ProgressAnimatorListener
import app.util.dipToPx
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.CycleInterpolator
import com.ixnoto.components.R
import com.ixnoto.components.views.LayoutViews
import java.lang.ref.WeakReference

class BallsPulseIndicatorView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs, 0) {
    /**
     * Makes onLayout build the animators only once, and stops onAttachedToWindow from sending
     * START before they exist.
     */
    private var layoutDone = false

    private val pulseAnimator = LayoutViews(2)
    private val paint = Paint().apply {
        color = context.resources.getColor(R.color.r_indicator_dots_color)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    init {
        // All size lookups in onDraw and onLayout go through this weak reference, and each falls
        // back to 0 if it has been cleared.
        pulseAnimator.c = WeakReference(this)
    }

    /** True while the pulse shows: the view is attached and shown. */
    fun isAnimating(): Boolean = isAttachedToWindow && isShown

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (layoutDone) {
            pulseAnimator.runAnimators(AnimationCommand.START)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pulseAnimator.runAnimators(AnimationCommand.CANCEL)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Radius is a twelfth of the width: at 60 dp wide it is 5 dp, with a 1 dp gap, so the
        // first centre sits at 6 dp.
        val radius =
            ((((pulseAnimator.c as WeakReference<*>?)?.get() as View?)?.width ?: 0) / 12).toFloat()
        val spaceBetweenCircles = radius / 5
        val distanceToPrimaryCircle = radius + spaceBetweenCircles
        for (i in 0 until 5) {
            canvas.save()
            // Entries from 0 to 1024 map to alpha from 255 down to 35. For example, 512 gives 255
            // - 110 = 145.
            val alpha = 255 - ((pulseAnimator.f as LongArray)[i] / 1024f * 220).toInt()
            paint.alpha = alpha
            var cy = (pulseAnimator.e as FloatArray)[i]
            // A zero entry is treated as unset, and the dot is drawn on the vertical centre.
            if (cy == 0f) {
                cy =
                    ((((pulseAnimator.c as WeakReference<*>?)?.get() as View?)?.height ?: 0) / 2).toFloat()
            }
            // Centres step by two radii plus two gaps. At 60 dp that puts them at 6, 18, 30, 42
            // and 54 dp, so the last dot ends at 59 dp.
            val cx = distanceToPrimaryCircle + spaceBetweenCircles * 2 * i + radius * 2 * i
            canvas.translate(cx, cy)
            canvas.drawCircle(0.0f, 0.0f, radius, paint)
            canvas.restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (layoutDone) {
            return
        }
        layoutDone = true

        val animators = ArrayList<Animator>()
        val animatorSet = AnimatorSet()
        // The same width/12 value that onDraw uses as the radius, so each dot's end value lies two
        // radii below the centre.
        val width =
            ((((pulseAnimator.c as WeakReference<*>?)?.get() as View?)?.width ?: 0) / 12).toFloat()
        for (i in 0 until 5) {
            val startHeight =
                ((((pulseAnimator.c as WeakReference<*>?)?.get() as View?)?.height ?: 0) / 2).toFloat()
            val endHeight =
                width * 2 + (((pulseAnimator.c as WeakReference<*>?)?.get() as View?)?.height ?: 0) / 2
            // CycleInterpolator(1) maps time to sin(2πt), so the value goes out past endHeight's
            // side and back. At 30 dp high and 60 dp wide it runs 15 → 25 → 15 → 5 → 15 dp within
            // 1000 ms.
            val anim = ValueAnimator.ofFloat(startHeight, endHeight)
            anim.duration = 1000
            // The dots start 0, 100, 200, 300 and 400 ms apart, after the set's own 200 ms delay,
            // which makes the wave move left to right.
            anim.startDelay = (i * 100).toLong()
            anim.interpolator = CycleInterpolator(1.0f)
            anim.addUpdateListener(ProgressAnimatorListener(pulseAnimator, i))
            animators.add(anim)
        }
        animatorSet.startDelay = 200.toLong()
        animatorSet.playTogether(animators)
        animatorSet.addListener(AnimatorListener(2, animatorSet))
        animatorSet.start()
        pulseAnimator.d = animators
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default is 60 × 30 dp. AT_MOST caps it (AT_MOST 40 dp gives 40), EXACTLY takes the
        // given size, and UNSPECIFIED keeps the default.
        val width = 60.dipToPx()
        val height = 30.dipToPx()
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val finalWidth: Int
        finalWidth = if (widthMode == MeasureSpec.AT_MOST) if (width > widthSize) widthSize
            else width else if (widthMode == MeasureSpec.EXACTLY) widthSize else width
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val finalHeight: Int
        finalHeight = if (heightMode == MeasureSpec.AT_MOST) if (height > heightSize) heightSize
            else height else if (heightMode == MeasureSpec.EXACTLY) heightSize else height
        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun setVisibility(v: Int) {
        // Only a real change sends a command: INVISIBLE or GONE sends END, and anything else sends
        // START.
        if (visibility != v) {
            super.setVisibility(v)
            if (v == View.INVISIBLE || v == View.GONE) {
                pulseAnimator.runAnimators(AnimationCommand.END)
            } else {
                pulseAnimator.runAnimators(AnimationCommand.START)
            }
        }
    }
}
