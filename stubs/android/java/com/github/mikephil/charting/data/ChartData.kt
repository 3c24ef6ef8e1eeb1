// Stand-in for MPAndroidChart (not served here): the entries, line data sets and line data the
// stats charts are built from (only the members the app calls, plus what the chart draws with).
package com.github.mikephil.charting.data

import android.graphics.Color

open class Entry() {
    var x: Float = 0f
    var y: Float = 0f
    var data: Any? = null

    constructor(x: Float, y: Float) : this() {
        this.x = x
        this.y = y
    }
}

class LineDataSet(private val entries: MutableList<Entry>, val label: String?) {

    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    val colors: MutableList<Int> = mutableListOf(Color.rgb(140, 234, 255))
    var color: Int
        get() = colors[0]
        set(value) {
            colors.clear()
            colors.add(value)
        }
    /**
     * Any value is kept as set here; the library's setter clamps the cubic intensity to between
     * 0.05 and 1.
     */
    var cubicIntensity = 0.2f
    var lineWidth = 1f
    var mode = Mode.LINEAR
    var highLightColor = Color.rgb(255, 187, 115)
    var highlightLineWidth = 0.5f
    var circleRadius = 4f
    var fillColor = Color.rgb(140, 234, 255)
    var fillAlpha = 85
    var yMin = 0f
        private set
    var yMax = 0f
        private set
    var dashedHighlight: FloatArray? = null
        private set
    var isDrawHorizontalHighlightIndicatorEnabled = true
        private set
    var isDrawCirclesEnabled = true
        private set
    var circleColor = Color.rgb(140, 234, 255)
        private set
    var isDrawCircleHoleEnabled = true
        private set
    var isDrawFilledEnabled = false
        private set
    var isDrawValuesEnabled = true
        private set

    val entryCount: Int get() = entries.size

    init {
        calcMinMax()
    }

    fun getEntryForIndex(index: Int): Entry = entries[index]

    fun calcMinMax() {
        yMin = entries.minOfOrNull { it.y } ?: 0f
        yMax = entries.maxOfOrNull { it.y } ?: 0f
    }

    fun enableDashedHighlightLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashedHighlight = floatArrayOf(lineLength, spaceLength, phase)
    }

    fun setDrawHorizontalHighlightIndicator(enabled: Boolean) { isDrawHorizontalHighlightIndicatorEnabled = enabled }

    fun setDrawCircles(enabled: Boolean) { isDrawCirclesEnabled = enabled }

    fun setCircleColor(color: Int) { circleColor = color }

    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }

    fun setDrawFilled(filled: Boolean) { isDrawFilledEnabled = filled }

    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
}

class LineData() {
    val dataSets: MutableList<LineDataSet> = mutableListOf()
    var yMax = 0f
        private set
    var yMin = 0f
        private set

    val dataSetCount: Int get() = dataSets.size

    fun addDataSet(set: LineDataSet) {
        dataSets.add(set)
        calcMinMax()
    }

    fun calcMinMax() {
        yMax = dataSets.maxOfOrNull { it.yMax } ?: 0f
        yMin = dataSets.minOfOrNull { it.yMin } ?: 0f
    }

    val xMax: Float get() = dataSets.flatMap { s -> (0 until s.entryCount).map { s.getEntryForIndex(it).x } }.maxOrNull() ?: 0f
}
