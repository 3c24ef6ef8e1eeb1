/*
 * Names the photo card modes and adds aliases so callers can use older names for the same enum.
 */
package app.stats

/**
 * Which counts a photo stats card shows (PhotoStatsCardView.setCardType): the pulse, the total
 * views, or the engagement (where the views came from). ActivitiesAdapter picks it by the
 * carousel's ordinal under the names PULSE, TOTAL_VIEWS and SOURCE.
 */
enum class FlagCardType {
    PULSE,
    TOTAL,
    ENGAGEMENT;

    companion object {
        /**
         * These point at existing constants, so TOTAL_VIEWS == TOTAL; they add no entries or
         * ordinals.
         */
        @JvmField val TOTAL_VIEWS = TOTAL
        @JvmField val SOURCE = ENGAGEMENT
    }
}

/** The card type under ActivitiesAdapter's name for it. */
typealias CallMarker = FlagCardType

/** The photo stats card under ActivitiesAdapter's name for it. */
typealias StatsPhotoCardView = PhotoStatsCardView
