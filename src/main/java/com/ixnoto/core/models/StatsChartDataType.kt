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
    FOLLOWERS;

    /** The stats chart sections' names of the metrics (StatsActivitySectionView's line colours and fills). */
    companion object {
        @JvmField val photo_total_views = TOTAL_VIEWS
        @JvmField val photo_favorites = FORYOU_VIEWS
        @JvmField val photo_sales = EXPLORE_VIEWS
        @JvmField val photo_likes = LIKES
        @JvmField val photo_comments = COMMENTS
        @JvmField val photo_downloads = SEARCH_VIEWS
        @JvmField val photo_profile_views = PROFILE_VIEWS
    }
}
