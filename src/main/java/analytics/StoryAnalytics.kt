/*
 * Holds the story screen's source enum, whose only value is Other.
 */
package analytics

/** The story detail screen's analytics: where a story was opened from. */
object StoryAnalytics {

    /** The source a story screen was opened from, passed in its arguments. */
    enum class ViewSource {
        Other,
    }
}
