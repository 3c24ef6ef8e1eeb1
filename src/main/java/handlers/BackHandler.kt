package handlers

import app.feed.FeedPresenter
import app.focusview.HiResImageLoadListener

/**
 * The photo full screen's handle for its pages (kind 26): a page's hi-res load reaches the
 * activity through [activity] to show the screen-wide progress bar.
 */
class BackHandler(kind: Int, @JvmField val activity: Any?) : FeedPresenter(kind, activity), HiResImageLoadListener
