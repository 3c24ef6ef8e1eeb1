/*
 * Names the screens a list can be opened from; the constants carry no data of their own.
 */
package sources

/**
 * The screen a user list or photo list was opened from, passed on for the views log.
 */
enum class DiscoverSource {
    DISCOVER_EDITORS,
    DISCOVER_FRESH,
    DISCOVER_POPULAR,
    DISCOVER_UPCOMING,
    EXPLORE,
    FOR_YOU,
    PHOTO,
    PROFILE,
    QUESTS_DETAIL,
    SEARCH,
    STATS
}
