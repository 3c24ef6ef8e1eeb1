package com.ixnoto.core.models

/**
 * Each StatsChartData names its metric with one of these values.
 */
enum class StatsChartDataType {
    TOTAL_VIEWS,
    LIKES,
    COMMENTS,
    FORYOU_VIEWS,
    EXPLORE_VIEWS,
    PROFILE_VIEWS,
    SEARCH_VIEWS,
    FOLLOWERS,
}
