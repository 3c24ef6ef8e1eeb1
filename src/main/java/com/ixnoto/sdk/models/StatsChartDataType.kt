/*
 * Lists which statistics a chart series can plot, from views to followers.
 */
package com.ixnoto.sdk.models

enum class StatsChartDataType {
    TOTAL_VIEWS,
    LIKES,
    COMMENTS,
    HOMEFEED_VIEWS,
    DISCOVER_VIEWS,
    PROFILE_VIEWS,
    SEARCH_VIEWS,
    FOLLOWERS
}
