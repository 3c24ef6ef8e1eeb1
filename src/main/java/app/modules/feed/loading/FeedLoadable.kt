/*
 * The surface a loader drives: the loading state around each request, setItems for the first page
 * and appendItems for later pages.
 */
package app.modules.feed.loading

import com.ixnoto.core.models.feedv2.ActivityFeedItem

/** A feed's list that its loader fills: the loading state, the first page and the next ones. */
interface FeedLoadable {
    fun showLoading()

    fun hideLoading()

    fun clear()

    fun setItems(items: MutableList<ActivityFeedItem<*, *>>)

    fun appendItems(items: MutableList<ActivityFeedItem<*, *>>)
}
