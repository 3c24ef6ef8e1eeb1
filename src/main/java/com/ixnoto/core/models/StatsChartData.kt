package com.ixnoto.core.models

import android.graphics.Point

/**
 * SetData: List<Point> type containing daily stats for that DataType
 * total: count of all stats in the set
 * DataType: which metric does this graph represent
 * */
data class StatsChartData(
    val total: Int,
    val setData: List<Point>,
    val dataType: StatsChartDataType,
)
