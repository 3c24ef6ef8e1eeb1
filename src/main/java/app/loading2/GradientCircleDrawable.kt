/*
 * Draws a stroked circle centred in the drawable and as large as the shorter side allows. It uses
 * a solid colour, or a three-colour diagonal gradient when the flags ask for one. The gradient
 * shader is rebuilt on each `setBounds(Rect)` call, so its size follows the bounds. When the flag
 * is off, the colour set on the paint at creation is used throughout.
 */
package app.loading2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import app.util.dipToPx

class GradientCircleDrawable(flags: Int) : Drawable() {
    private val strokeWidth = dipToPx(2).toFloat()

    // bit 2 of the flags turns the gradient shader on
    private val useGradient = (flags and 2) != 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@GradientCircleDrawable.strokeWidth
        color = Color.parseColor("#0CEFE8")
    }

    private val gradientColors =
        intArrayOf(
            Color.parseColor("#23D0E8"),
            Color.parseColor("#F3D32E"),
            Color.parseColor("#1FBB41"),
        )
    private val gradientStops =
        floatArrayOf(
            0f,
            0.5f,
            1f,
        )


    override fun draw(canvas: Canvas) {
        // The centre comes from the width and height alone, so it is relative to the origin and
        // not to `bounds.left` or `bounds.top`.
        val cx = bounds.width() / 2f
        val cy = bounds.height() / 2f
        // Subtracting half the stroke keeps the whole line inside the shorter side. For example,
        // 100x60 bounds with a 4 px stroke give a radius of 30 - 2 = 28.
        val radius =
            (if (bounds.width() > bounds.height()) bounds.height().toFloat() else bounds.width()
                .toFloat()) / 2f - strokeWidth / 2f
        canvas.drawCircle(cx, cy, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        if (useGradient) {
            // The gradient runs from the bottom-left corner to the top-right corner. The colour
            // stops sit at 0, 0.5 and 1, and MIRROR repeats the gradient in reverse beyond its
            // ends.
            paint.shader = LinearGradient(
                bounds.left.toFloat(),
                bounds.bottom.toFloat(),
                bounds.right.toFloat(),
                bounds.top.toFloat(),
                gradientColors,
                gradientStops,
                Shader.TileMode.MIRROR
            )
        }
    }
}
