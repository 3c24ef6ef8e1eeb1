/*
 * Holds a feed state row's nullable title, and a generic single-method tap listener.
 */
package dataitems

/** The feed's state row (the feed picked in the home screen), and who hears its taps. */
class FeedStateItem(val title: String?)

fun interface FeedStateListener<T> {
    fun onItemClick(item: T)
}
