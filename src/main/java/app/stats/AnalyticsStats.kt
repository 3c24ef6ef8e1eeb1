/*
 * Names the numeric analytics property the stats screen changes and the step it changes by.
 */
package app.stats

/**
 * The account's numeric analytics properties (analytics.AnalyticsTracker.updateNumericStat) that the stats screen
 * moves.
 */
class AnalyticsStats {

    /** The properties that move by a delta. */
    class DeltaSet {
        /**
         * The key as the tracker receives it.
         */
        val followingCount = "following_count"
    }
}

/**
 * How far an unfollow from the followers carousel moves the following count (StatsActionHandler adds it when the
 * user was followed before the tap, and subtracts it after a follow).
 */
const val DELTA_AMOUNT = -1
