/*
 * Draws a ring made of four 90-degree arcs, each in its own colour. Nothing is drawn until
 * `setBounds(Rect)` has computed the arc rectangle. The paint is stroke-only, so each arc is a
 * line `strokeWidth` thick.
 */
package app.loading2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import app.util.dipToPx

class ArcSpinnerDrawable : Drawable() {

    /**
     * Stays null until `setBounds(Rect)` runs, and `draw` skips drawing while it is null.
     */
    private var arcBounds: RectF? = null
    private val strokeWidth = dipToPx(2).toFloat()
    private val colors = intArrayOf(
        Color.parseColor("#0CEFE8"),
        Color.parseColor("#FCCC00"),
        Color.parseColor("#FF4C4C"),
        Color.parseColor("#027A95"),
    )

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ArcSpinnerDrawable.strokeWidth
    }

    override fun draw(canvas: Canvas) {
        val bounds = arcBounds ?: return
        paint.color = colors[0]
        // Angles run clockwise from the positive x axis. The four arcs start at 45, 135, 225 and
        // -45 degrees, so together they cover the full 360.
        canvas.drawArc(bounds, 45f, 90f, false, paint)
        paint.color = colors[1]
        canvas.drawArc(bounds, 135f, 90f, false, paint)
        paint.color = colors[2]
        canvas.drawArc(bounds, 225f, 90f, false, paint)
        paint.color = colors[3]
        canvas.drawArc(bounds, -45f, 90f, false, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.color = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(bounds: Rect) {
        super.setBounds(bounds)
        // Insets by the full stroke width from the origin and uses only the width and height. For
        // example, 100x80 bounds with a 4 px stroke give RectF(4, 4, 96, 76).
        val left = strokeWidth
        val top = strokeWidth
        val right = bounds.width().toFloat() - strokeWidth
        val bottom = bounds.height().toFloat() - strokeWidth
        arcBounds = RectF(left, top, right, bottom)
    }

}
