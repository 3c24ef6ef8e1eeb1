package com.ixnoto.components.drawable

import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.Property
import androidx.annotation.Keep
import app.util.dipToPx

/**
 * Rounded stroke frame whose three-colour gradient slides diagonally and endlessly as offsetX
 * animates between 0 and the width.
 */
class ColorfulFrameDrawable : Drawable() {

    val gradientMatrix = Matrix()

    var animator: ObjectAnimator? = null

    val cornerRadius = dipToPx(6).toFloat()

    val strokeWidth = dipToPx(3).toFloat()

    // Animated via ObjectAnimator through the offsetXProperty accessor
    private var offsetX: Float = 0f
        /**
         * Kept so the property setter survives shrinking.
         */
        @Keep
        set(value) {
            field = value
            invalidateSelf()
        }

    private val offsetXProperty =
        object : Property<ColorfulFrameDrawable, Float>(Float::class.javaObjectType, "offsetX") {
            override fun get(target: ColorfulFrameDrawable): Float = target.offsetX
            override fun set(target: ColorfulFrameDrawable, value: Float) {
                target.offsetX = value
            }
        }

    val gradientColors = intArrayOf(
        Color.parseColor("#50C557"),
        Color.parseColor("#69F0B7"),
        Color.parseColor("#6B8AF9")
    )

    val gradientPositions = floatArrayOf(0.0f, 0.5f, 1.0f)

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ColorfulFrameDrawable.strokeWidth
    }


    override fun draw(canvas: Canvas) {
        gradientMatrix.reset()
        // The y shift is scaled by height over width so the gradient moves along the diagonal;
        // with a 200 by 100 bound, an offsetX of 50 shifts by -50 and 25.
        gradientMatrix.setTranslate(
            -offsetX,
            (offsetX * bounds.height() / bounds.width())
        )
        // Relies on setBounds having installed the shader first; drawing before bounds are set
        // finds no shader.
        paint.shader.setLocalMatrix(gradientMatrix)

        // Inset by half the stroke so the whole stroke stays inside the bounds.
        canvas.drawRoundRect(
            bounds.left + strokeWidth / 2,
            bounds.top + strokeWidth / 2,
            bounds.right - strokeWidth / 2,
            bounds.bottom - strokeWidth / 2,
            cornerRadius,
            cornerRadius,
            paint
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Each bounds change rebuilds the gradient for the new size and restarts the animation from
     * zero.
     */
    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        // set gradient on bounds changed
        val gradient = LinearGradient(
            /*
            * x0 - The x-coordinate for the start of the gradient line
            * y0 - The y-coordinate for the start of the gradient line
            * x1 - The x-coordinate for the end of the gradient line
            * y1 - The y-coordinate for the end of the gradient line
            * colors - The colors to be distributed along the gradient line
            * positions - May be null. The relative positions [0..1] of each corresponding color
            * in the colors array. If this is null, the colors are distributed evenly along
            * the gradient line.
            * tile - The Shader tiling mode
            *
            * */
            bounds.right.toFloat(),
            bounds.top.toFloat(),
            bounds.left.toFloat(),
            bounds.bottom.toFloat(),
            gradientColors,
            gradientPositions,
            Shader.TileMode.MIRROR
        )

        paint.shader = gradient

        // start animation on bounds changed
        animator?.cancel()
        // Runs 0 to width and back every 4 seconds in reverse mode, which with MIRROR tiling keeps
        // the colours continuous.
        val newAnimator = ObjectAnimator.ofFloat(
            this@ColorfulFrameDrawable,
            offsetXProperty,
            0f,
            bounds.width().toFloat()
        )
        newAnimator.duration = 4000L
        newAnimator.repeatCount = ObjectAnimator.INFINITE
        newAnimator.repeatMode = ObjectAnimator.REVERSE
        newAnimator.start()
        animator = newAnimator
    }
}
