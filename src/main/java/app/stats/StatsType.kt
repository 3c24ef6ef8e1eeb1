/*
 * Two modes a photo chart of the stats screen can show.
 */
package app.stats

/** Which counters a photo chart of the stats screen shows: engagement (views, likes, comments) or the views' sources. */
enum class StatsType {
    ENGAGEMENT,
    SOURCE,
}
