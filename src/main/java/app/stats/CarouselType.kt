/*
 * Enumerates the stats carousels; since their ordinals are mapped elsewhere, new entries belong
 * after the three photo kinds.
 */
package app.stats

/**
 * What a stats carousel lists: photos by pulse, by total views or by source (the first three, in
 * this order: ActivitiesAdapter maps their ordinals to the photo card types), the top gear, or the
 * top followers.
 */
enum class CarouselType {
    PHOTO_PULSE,
    PHOTO_TOTAL_VIEWS,
    PHOTO_SOURCE,
    GEAR,
    FOLLOWER,
}
