/*
 * A singleton front for FeedStore that reads items by name and class and removes them through
 * Identifiable. get and remove are other names for getStickyEvent and removeStickyEvent, with get
 * casting the result to the requested type.
 */
package stickyevents

import app.diskcache.FeedStore
import app.diskcache.Identifiable

/**
 * The photo lists' pending "open this photo" items: kept in the feed store under their class name
 * (the explore grid records a PendingPhotoViewItem, a mood gallery a SlideShowPhotoViewItem) until
 * the list that opens them takes them.
 */
class StickyEventStore {

    /** The item stored under [name], if it is a [type]. */
    fun getStickyEvent(name: String, type: Class<*>): Any? = FeedStore.getInstance().getItem(name, type)

    /**
     * The event must be Identifiable, or the cast throws ClassCastException.
     */
    fun removeStickyEvent(event: Any) = FeedStore.getInstance().removeItem(event as Identifiable)

    /** The same two under PhotosFragmentV2's names. */
    fun <T> get(name: String, type: Class<T>): T? = type.cast(getStickyEvent(name, type))

    fun remove(event: Any) = removeStickyEvent(event)

    companion object {
        private val instance = StickyEventStore()

        @JvmStatic
        fun getInstance(): StickyEventStore = instance
    }
}

/** A photo to open in the full screen (the explore grid's pending item). */
typealias OpenPhotoEvent = app.diskcache.PendingPhotoViewItem

/** A photo to open for members only (a mood gallery's slideshow item). */
typealias OpenPremiumPhotoEvent = app.diskcache.SlideShowPhotoViewItem
