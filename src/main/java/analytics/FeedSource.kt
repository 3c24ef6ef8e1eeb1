/*
 * Each constant's label is the string that events carry, so renaming a constant leaves reports
 * unchanged, while editing a label changes the reported value.
 */
package analytics

/**
 * Where a photo, story or card was seen or acted on, as the analytics events name it ([label]).
 */
enum class FeedSource(val label: String) {
    ForYou("for_you"),
    Following("following"),
    HOMEFEED("homefeed"),
    Explore("explore"),
    ExploreStories("explore_stories"),
    ExplorePopular("explore_popular"),
    ExploreFresh("explore_fresh"),
    ExploreEditors("explore_editors"),
    ExploreUpcoming("explore_upcoming"),
    Search("search"),
    Profile("profile"),
    Galleries("galleries"),
    Quest("quests"),
    Places("places"),
    Other("other"),
}
