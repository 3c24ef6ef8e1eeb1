/*
 * Draws a ring-shaped progress indicator. A filled arc covers progress out of maxProgress and a
 * plain arc covers the rest, both measured from startingDegree, with an optional drawable centred
 * inside the ring. Each property setter redraws the view. The colour and width setters also push
 * their values into the two stroke paints through updatePaints. The init block assigns the XML
 * attributes through those setters before the paints exist, then creates the paints and applies
 * them. onDraw recomputes the ring and the inner bounds from the current size and padding on every
 * pass.
 */
package com.ixnoto.components.views.loading

import app.util.dipToPx
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.ixnoto.components.R

class DoughnutProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs, 0) {

    companion object {
        private val SQRT_2 = Math.sqrt(2.0)
    }

    var progress = 0
        set(progress) {
            field = progress
            invalidate()
        }

    var maxProgress = 100
        set(maxProgress) {
            field = maxProgress
            invalidate()
        }

    var startingDegree = 0
        set(startingDegree) {
            field = startingDegree
            invalidate()
        }

    var strokeColor = Color.GRAY
        set(strokeColor) {
            field = strokeColor

            updatePaints()
        }
    var strokeColorFilled = Color.BLACK
        set(strokeColorFilled) {
            field = strokeColorFilled

            updatePaints()
        }

    /**
     * Held in pixels, starting from 4 dp.
     */
    var strokeWidth = 4.dipToPx()
        set(strokeWidth) {
            field = strokeWidth

            updatePaints()
        }

    var innerDrawable: Drawable? = null
        set(innerDrawable) {
            field = innerDrawable

            invalidate()
        }

    /**
     * Unlike the other properties, setting this does not invalidate. It takes effect on the next
     * draw.
     */
    var innerDrawablePadding = 4.dipToPx()

    private val arcBounds = RectF()
    private val innerBounds = Rect()
    private val center = Point()

    /**
     * Nullable because the setters call updatePaints while init is still reading attributes,
     * before these paints are created. The safe calls in updatePaints skip them until then.
     */
    private var strokePaint: Paint? = null
    private var filledPaint: Paint? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoughnutProgressBar, 0, 0)
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.DoughnutProgressBar_progressStrokeWidth, strokeWidth)
        strokeColor = typedArray.getColor(R.styleable.DoughnutProgressBar_progressStrokeColor, strokeColor)
        strokeColorFilled = typedArray.getColor(R.styleable.DoughnutProgressBar_progressStrokeColorFilled, strokeColorFilled)
        progress = typedArray.getInt(R.styleable.DoughnutProgressBar_progressProgress, progress)
        maxProgress = typedArray.getInt(R.styleable.DoughnutProgressBar_progressMaxProgress, maxProgress)
        startingDegree = typedArray.getInt(R.styleable.DoughnutProgressBar_progressStartingDegree, startingDegree)
        innerDrawable = typedArray.getDrawable(R.styleable.DoughnutProgressBar_progressInnerDrawable)
        innerDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.DoughnutProgressBar_progressInnerDrawablePadding, innerDrawablePadding)

        typedArray.recycle()

        // Created after the attribute reads. The updatePaints call below is what first gives them
        // the stroke width and colours.
        strokePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        filledPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        // Apply the stroke width and colors to the paints
        updatePaints()
    }

    private fun updatePaints() {
        strokePaint?.apply {
            strokeWidth = this@DoughnutProgressBar.strokeWidth.toFloat()
            color = strokeColor
        }
        filledPaint?.apply {
            strokeWidth = this@DoughnutProgressBar.strokeWidth.toFloat()
            color = strokeColorFilled
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Example: a 100 × 80 view with no padding and a 4 px stroke gives 96 × 76, so the radius
        // is 38 (half the smaller side).
        val viewWidth =
            width - paddingLeft - paddingRight - strokeWidth
        val viewHeight =
            height - paddingTop - paddingBottom - strokeWidth
        val radius =
            if (viewWidth > viewHeight) viewHeight / 2 else viewWidth / 2
        // Shifting the centre by half the stroke keeps the whole stroke inside the padding. In the
        // example the centre is (50, 40) and the arc spans y 2..78, and the 2 px half-stroke
        // reaches 0..80.
        val signSize = strokeWidth / 2
        center.set(
            paddingLeft + viewWidth / 2 + signSize,
            paddingTop + viewHeight / 2 + signSize
        )
        arcBounds.set(
            (center.x - radius).toFloat(),
            (center.y - radius).toFloat(),
            (center.x + radius).toFloat(),
            (center.y + radius).toFloat()
        )

        // Only the upper end is capped, so progress above maxProgress draws a full ring. For
        // example, 150/100 draws as 1.
        var progressPercentage = progress.toFloat() / maxProgress

        if (progressPercentage > 1f) {
            progressPercentage = 1f
        }

        val degreeRatio = progressPercentage * 360

        // drawArc measures angles clockwise from three o'clock. With 25/100 and a start of 0, the
        // filled arc sweeps 0–90° and this plain arc sweeps 90–360°.
        canvas.drawArc(
            arcBounds,
            startingDegree + degreeRatio,
            360 - degreeRatio,
            false,
            strokePaint!!
        )
        canvas.drawArc(
            arcBounds,
            startingDegree.toFloat(),
            degreeRatio,
            false,
            filledPaint!!
        )

        innerDrawable?.apply {
            // radius/√2 is half the side of the square inscribed in the circle, so the drawable
            // fits inside the ring. A radius of 38 gives 26.
            val innerSize =
                (radius / SQRT_2).toInt()

            val intrinsicWidth = intrinsicWidth
            val intrinsicHeight = innerDrawable?.intrinsicHeight ?: 1

            // A drawable with no intrinsic size reports -1, and it falls back to a square box.
            if (intrinsicWidth != -1 && intrinsicHeight != -1) {
                // The box height is divided by width/height. A 200 × 100 drawable (ratio 2) in the
                // example gets x 24..76 and y 27..53. A padding of 4 then insets it to x 28..72, y
                // 29..51.
                val ratio =
                    intrinsicWidth.toFloat() / intrinsicHeight
                innerBounds.set(
                    center.x - innerSize,
                    center.y - (innerSize / ratio).toInt(),
                    center.x + innerSize,
                    center.y + (innerSize / ratio).toInt()
                )
                innerBounds.inset(innerDrawablePadding, (innerDrawablePadding / ratio).toInt())
            } else {
                innerBounds.set(
                    center.x - innerSize,
                    center.y - innerSize,
                    center.x + innerSize,
                    center.y + innerSize
                )
                innerBounds.inset(innerDrawablePadding, innerDrawablePadding)
            }

            // Bounds are reassigned on every draw, so the drawable follows size and padding
            // changes.
            bounds = innerBounds
            draw(canvas)
        }
    }
}
