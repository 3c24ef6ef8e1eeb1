/*
 * Draws a rounded-rectangle outline whose stroke is painted with a three-colour linear gradient.
 * setBounds(Rect) builds the gradient across the new bounds. draw then rotates it through the
 * shared matrix before stroking, so draw depends on that overload having run first.
 */
package app.discover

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
import app.util.dipToPx

class GradientBorderDrawable : Drawable() {

    private val cornerRadius = dipToPx(6).toFloat()
    private val strokeWidth = dipToPx(3).toFloat()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@GradientBorderDrawable.strokeWidth
    }
    private val shaderMatrix = Matrix()
    private val gradientColors = intArrayOf(
        Color.parseColor("#6DFF8D"),
        Color.parseColor("#FFF972"),
        Color.parseColor("#58EBFF")
    )
    /**
     * The stops are evenly spaced: the first colour sits at the start, the second at the midpoint
     * and the third at the end.
     */
    private val gradientPositions = floatArrayOf(0f, 0.5f, 1f)

    override fun draw(canvas: Canvas) {
        // setRotate replaces the matrix rather than adding to it, so the -50 degree turn about
        // half the right and bottom edges does not build up across draws.
        shaderMatrix.setRotate(-50f, bounds.right / 2f, bounds.bottom / 2f)
        paint.shader.setLocalMatrix(shaderMatrix)

        // A stroke is centred on its path, so each edge is inset by half the stroke. With a 6px
        // stroke, each edge moves in 3px and the whole line stays inside bounds.
        val left = bounds.left + strokeWidth / 2
        val top = bounds.top + strokeWidth / 2
        val right = bounds.right - strokeWidth / 2
        val bottom = bounds.bottom - strokeWidth / 2
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, paint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        paint.shader = LinearGradient(
            bounds.right.toFloat(), bounds.top.toFloat(),
            bounds.left.toFloat(), bounds.bottom.toFloat(),
            gradientColors, gradientPositions, Shader.TileMode.CLAMP
        )
    }
}
