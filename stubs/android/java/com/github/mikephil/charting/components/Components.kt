// Stand-in for MPAndroidChart (not served here): the chart's axes, legend, description and image
// marker, with the settings the stats section view makes.
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.utils.MPPointF

open class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase() {
    var text: String = ""
}

/**
 * This stub's chart never draws it.
 */
class Legend : ComponentBase()

open class AxisBase : ComponentBase() {
    var gridColor = Color.GRAY
    var gridLineWidth = 1f
    var labelCount = 6
    var axisMinimum = Float.NaN
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawLabelsEnabled = true
        private set

    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }

    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }

    fun setDrawLabels(enabled: Boolean) { isDrawLabelsEnabled = enabled }
}

class XAxis : AxisBase()

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

/** What the chart draws at the highlighted point. */
interface IMarker {
    fun draw(canvas: Canvas, posX: Float, posY: Float)
}

/** A marker that draws a drawable centered on the highlighted point, moved by [offset]. */
open class MarkerImage(context: Context, drawableResourceId: Int) : IMarker {
    val offset = MPPointF()
    var drawable: Drawable? = if (drawableResourceId != 0) ContextCompat.getDrawable(context, drawableResourceId) else null
    var chartView: LineChart? = null
        private set

    fun setChartView(chart: LineChart) { chartView = chart }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val image = drawable ?: return
        val w = image.intrinsicWidth
        val h = image.intrinsicHeight
        // Here the drawable is centred on the point, whereas the library's MarkerImage draws its
        // top-left corner at the point plus the offset.
        val left = (posX + offset.x - w / 2f).toInt()
        val top = (posY + offset.y - h / 2f).toInt()
        image.setBounds(left, top, left + w, top + h)
        image.draw(canvas)
    }
}
