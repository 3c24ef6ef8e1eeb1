// Stand-in for MPAndroidChart (not served here): a highlighted point, by x value and data set index.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
