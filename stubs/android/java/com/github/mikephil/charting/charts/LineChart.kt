// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart, not served by any
// registry here): a line chart of the stats screen. It draws the data sets as lines (filled when
// asked) over horizontal grid lines, shows a window of the x range that a horizontal drag scrolls,
// a dashed highlight line with the marker at the highlighted x, and reports drags and taps to the
// listeners. Only the members the app calls are here.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.IMarker
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlin.math.abs
import kotlin.math.roundToInt

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val density = resources.displayMetrics.density

    var description: Description? = Description()
    /**
     * Double taps and pinches do nothing in this stub, so isDoubleTapToZoomEnabled and
     * isScaleYEnabled are never read; the library zooms on both.
     */
    var isDoubleTapToZoomEnabled = true
    /**
     * This stub never draws the legend, the description, the axis labels or the right axis,
     * whereas the library's LineChart draws them when they are enabled.
     */
    val legend = Legend()
    var minOffset = 15f
    var marker: IMarker? = null
    val xAxis = XAxis()
    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    var onChartGestureListener: OnChartGestureListener? = null
    var isScaleYEnabled = true
    var data: LineData? = null
        set(value) {
            field = value
            lowX = 0f
            clampWindow()
            invalidate()
        }

    private var valueSelectedListener: OnChartValueSelectedListener? = null
    private var drawMarkers = true
    private var clipValuesToContent = false
    private var drawBorders = false
    private var extraLeft = 0f
    private var extraTop = 0f
    private var extraRight = 0f
    private var extraBottom = 0f
    private var minRange = 0f
    private var maxRange = Float.MAX_VALUE
    private var lowX = 0f
    private var highlighted: Highlight? = null

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setDrawMarkers(enabled: Boolean) { drawMarkers = enabled }

    fun setClipValuesToContent(enabled: Boolean) { clipValuesToContent = enabled }

    /**
     * This stub never draws borders, whatever is set here, unlike the library, which frames the
     * content area.
     */
    fun setDrawBorders(enabled: Boolean) { drawBorders = enabled }

    fun setExtraLeftOffset(offset: Float) { extraLeft = offset * density }

    fun setExtraTopOffset(offset: Float) { extraTop = offset * density }

    fun setExtraRightOffset(offset: Float) { extraRight = offset * density }

    fun setExtraBottomOffset(offset: Float) { extraBottom = offset * density }

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) { valueSelectedListener = listener }

    fun setVisibleXRangeMinimum(range: Float) {
        minRange = range
        clampWindow()
    }

    fun setVisibleXRangeMaximum(range: Float) {
        maxRange = range
        clampWindow()
    }

    /** Removes the data and the highlight. */
    fun clear() {
        data = null
        highlighted = null
        invalidate()
    }

    val lowestVisibleX: Float get() = lowX

    val highestVisibleX: Float get() = lowX + visibleRange()

    /** Highlights the point at the highlight's x (none for null), without calling the listener. */
    fun highlightValue(highlight: Highlight?) {
        highlighted = highlight
        invalidate()
    }

    /** Scrolls the visible window so that x is in its middle. */
    fun centerViewTo(xValue: Float, yValue: Float, axis: YAxis.AxisDependency) {
        // Only x is centred here: yValue and axis are ignored, whereas the library centres the
        // view on both.
        lowX = xValue - visibleRange() / 2f
        clampWindow()
        invalidate()
    }

    private fun xMax(): Float = data?.xMax ?: 0f

    private fun visibleRange(): Float {
        val total = xMax()
        return total.coerceAtMost(maxRange).coerceAtLeast(minRange.coerceAtMost(total))
    }

    private fun clampWindow() {
        lowX = lowX.coerceAtMost(xMax() - visibleRange()).coerceAtLeast(0f)
    }

    private fun contentLeft() = paddingLeft + minOffset * density + extraLeft
    private fun contentRight() = width - paddingRight - minOffset * density - extraRight
    private fun contentTop() = paddingTop + minOffset * density + extraTop
    private fun contentBottom() = height - paddingBottom - minOffset * density - extraBottom

    private fun pixelX(x: Float): Float {
        val range = visibleRange().takeIf { it > 0f } ?: 1f
        return contentLeft() + (x - lowX) / range * (contentRight() - contentLeft())
    }

    private fun pixelY(y: Float): Float {
        val min = if (axisLeft.axisMinimum.isNaN()) (data?.yMin ?: 0f) else axisLeft.axisMinimum
        val max = (data?.yMax ?: 0f).let { if (it <= min) min + 1f else it + (it - min) * 0.1f }
        return contentBottom() - (y - min) / (max - min) * (contentBottom() - contentTop())
    }

    private fun xValueAt(pixel: Float): Float {
        val width = (contentRight() - contentLeft()).takeIf { it > 0f } ?: 1f
        return lowX + (pixel - contentLeft()) / width * visibleRange()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lineData = data ?: return
        if (axisLeft.isEnabled && axisLeft.isDrawGridLinesEnabled) {
            gridPaint.color = axisLeft.gridColor
            gridPaint.strokeWidth = axisLeft.gridLineWidth * density
            // This stub always draws five evenly spaced lines and ignores labelCount; the library
            // draws a grid line at each left-axis label.
            for (i in 0..4) {
                val y = contentTop() + (contentBottom() - contentTop()) * i / 4f
                canvas.drawLine(contentLeft(), y, contentRight(), y, gridPaint)
            }
        }
        if (xAxis.isEnabled && xAxis.isDrawGridLinesEnabled) {
            gridPaint.color = xAxis.gridColor
            gridPaint.strokeWidth = xAxis.gridLineWidth * density
            // Only the two content edges get a line here, whereas the library draws a vertical
            // grid line at each x-axis label.
            canvas.drawLine(contentLeft(), contentTop(), contentLeft(), contentBottom(), gridPaint)
            canvas.drawLine(contentRight(), contentTop(), contentRight(), contentBottom(), gridPaint)
        }
        canvas.save()
        if (clipValuesToContent) {
            canvas.clipRect(contentLeft(), contentTop() - 8 * density, contentRight(), contentBottom())
        }
        for (set in lineData.dataSets) {
            drawSet(canvas, set)
        }
        canvas.restore()
        val highlight = highlighted ?: return
        val set = lineData.dataSets.getOrNull(highlight.dataSetIndex) ?: return
        val entry = (0 until set.entryCount).map { set.getEntryForIndex(it) }.minByOrNull { abs(it.x - highlight.x) } ?: return
        val px = pixelX(entry.x)
        linePaint.color = set.highLightColor
        linePaint.strokeWidth = set.highlightLineWidth * density
        linePaint.pathEffect = set.dashedHighlight?.let { DashPathEffect(floatArrayOf(it[0] * density, it[1] * density), it[2]) }
        canvas.drawLine(px, contentTop(), px, contentBottom(), linePaint)
        linePaint.pathEffect = null
        if (drawMarkers) {
            marker?.draw(canvas, px, pixelY(entry.y))
        }
    }

    private fun drawSet(canvas: Canvas, set: LineDataSet) {
        if (set.entryCount == 0) return
        val path = Path()
        val points = (0 until set.entryCount).map { set.getEntryForIndex(it) }.map { pixelX(it.x) to pixelY(it.y) }
        path.moveTo(points[0].first, points[0].second)
        for (i in 1 until points.size) {
            val (x0, y0) = points[i - 1]
            val (x1, y1) = points[i]
            // STEPPED and HORIZONTAL_BEZIER are drawn as straight segments here, unlike the
            // library, which draws steps and horizontal curves for them.
            if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                val dx = (x1 - x0) * set.cubicIntensity * 2f
                path.cubicTo(x0 + dx, y0, x1 - dx, y1, x1, y1)
            } else {
                path.lineTo(x1, y1)
            }
        }
        if (set.isDrawFilledEnabled) {
            val fill = Path(path)
            fill.lineTo(points.last().first, contentBottom())
            fill.lineTo(points.first().first, contentBottom())
            fill.close()
            fillPaint.color = set.fillColor
            fillPaint.alpha = set.fillAlpha
            canvas.drawPath(fill, fillPaint)
        }
        linePaint.color = set.color
        linePaint.strokeWidth = set.lineWidth * density
        canvas.drawPath(path, linePaint)
        // Circles here are always solid; the circle hole, the value labels and the horizontal
        // highlight indicator are never drawn, though the library draws all three by default.
        if (set.isDrawCirclesEnabled) {
            fillPaint.color = set.circleColor
            fillPaint.alpha = 255
            for ((x, y) in points) {
                canvas.drawCircle(x, y, set.circleRadius * density, fillPaint)
            }
        }
    }

    private var downX = 0f
    private var downLowX = 0f
    private var dragging = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = onChartGestureListener
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downLowX = lowX
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - downX
                if (!dragging && abs(dx) > 8 * density) dragging = true
                if (dragging) {
                    val width = (contentRight() - contentLeft()).takeIf { it > 0f } ?: 1f
                    lowX = downLowX - dx / width * visibleRange()
                    clampWindow()
                    listener?.onChartTranslate(event, dx, 0f)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                if (!dragging && event.actionMasked == MotionEvent.ACTION_UP) {
                    listener?.onChartSingleTapped(event)
                    selectAt(event.x)
                    performClick()
                }
                listener?.onChartGestureEnd(
                    event,
                    if (dragging) ChartTouchListener.ChartGesture.DRAG else ChartTouchListener.ChartGesture.SINGLE_TAP,
                )
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * Tapping the value that is already highlighted selects it again here; the library clears the
     * highlight and calls onNothingSelected instead.
     */
    private fun selectAt(pixel: Float) {
        val set = data?.dataSets?.firstOrNull()
        if (set == null || set.entryCount == 0) {
            valueSelectedListener?.onNothingSelected()
            return
        }
        val x = xValueAt(pixel).roundToInt().toFloat()
        val entry = (0 until set.entryCount).map { set.getEntryForIndex(it) }.minByOrNull { abs(it.x - x) }!!
        val highlight = Highlight(entry.x, entry.y, 0)
        highlightValue(highlight)
        valueSelectedListener?.onValueSelected(entry, highlight)
    }
}
