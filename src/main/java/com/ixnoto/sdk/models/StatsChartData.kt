/*
 * Holds one chart series: its points, a total, and the statistic plotted.
 */
package com.ixnoto.sdk.models

import android.graphics.Point

data class StatsChartData(
    val total: Int,
    val setData: List<Point>,
    val dataType: StatsChartDataType
)
