/*
 * Labels the focus view's two opening points for analytics.
 */
package analytics

/** Where the focus view was opened from. */
object FocusAnalytics {
    enum class FocusSource {
        Activity,
        // khomefeed: the older home feed
        Following
    }
}
