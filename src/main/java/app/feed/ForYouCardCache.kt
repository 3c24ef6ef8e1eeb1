/*
 * Keeps the shared FeedStore's listeners in step with for-you feed items. As items arrive, each
 * card's node is registered with the handler for its type, and photo, following-profile and
 * gallery cards also register their user. Refreshed items go through the same type switch to
 * remove those listeners. Cards of other types are ignored in both directions.
 */
package app.feed

import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.rest.PhotoFeedLoader
import app.diskcache.FeedStore
import app.diskcache.Identifiable

/**
 * Overrides the item-added and item-refreshed hooks of ContentFeedViewModel, which is built on the
 * given loader.
 */
internal class ForYouCardCache(
    loader: PhotoFeedLoader,
    kind: Int,
) : ContentFeedViewModel<ContentFeedItem>(loader) {

    override fun onItemsAdded(items: List<ContentFeedItem>) {
        for (item in items) {
            when (item.cardType) {
                ForYouFeedTypeEnum.PHOTO -> {
                    FeedStore.getInstance().run {
                        // cursorFor runs as an argument, so the node is written into the store
                        // before addListener is called for its cursor.
                        addListener(photoHandler.value, cursorFor(item.cardNode as Photo))
                        // When the photo has no user, return@run leaves only this run block: the
                        // photo listener stays registered, the user one is skipped and the loop
                        // goes on to the next item.
                        addListener(getUserHandler(), cursorFor((item.cardNode as Photo).user ?: return@run))
                    }
                }
                ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER ->
                    FeedStore.getInstance().run {
                        // A featured-photographer card's node is itself a User, so it gets only
                        // the user handler.
                        addListener(getUserHandler(), cursorFor(item.cardNode as User))
                    }
                ForYouFeedTypeEnum.FOLLOWING_PROFILE -> {
                    FeedStore.getInstance().run {
                        addListener(profileHandler.value, cursorFor(item.cardNode as FollowingProfile))
                        addListener(getUserHandler(), cursorFor((item.cardNode as FollowingProfile).user ?: return@run))
                    }
                }
                ForYouFeedTypeEnum.STORY ->
                    FeedStore.getInstance().run {
                        addListener(storyHandler.value, cursorFor(item.cardNode as Story))
                    }
                ForYouFeedTypeEnum.MOOD_GALLERY ->
                    FeedStore.getInstance().run {
                        addListener(moodGalleryHandler.value, cursorFor(item.cardNode as MoodGallery))
                    }
                ForYouFeedTypeEnum.GALLERY -> {
                    FeedStore.getInstance().run {
                        addListener(galleryHandler.value, cursorFor(item.cardNode as Gallery))
                        addListener(getUserHandler(), cursorFor((item.cardNode as Gallery).user ?: return@run))
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onItemsRefreshed(items: List<ContentFeedItem>) {
        for (item in items) {
            when (item.cardType) {
                ForYouFeedTypeEnum.PHOTO -> {
                    FeedStore.getInstance().run {
                        // Removal builds cursors directly, so this path writes nothing into
                        // FeedStore, unlike cursorFor when adding.
                        removeListener(photoHandler.value, ItemCursor(item.cardNode as Photo))
                        // A null user again skips just the user listener, mirroring the add side.
                        removeListener(getUserHandler(), ItemCursor((item.cardNode as Photo).user ?: return@run))
                    }
                }
                ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER ->
                    FeedStore.getInstance().removeListener(getUserHandler(), ItemCursor(item.cardNode as User))
                ForYouFeedTypeEnum.FOLLOWING_PROFILE -> {
                    FeedStore.getInstance().run {
                        removeListener(profileHandler.value, ItemCursor(item.cardNode as FollowingProfile))
                        removeListener(getUserHandler(), ItemCursor((item.cardNode as FollowingProfile).user ?: return@run))
                    }
                }
                ForYouFeedTypeEnum.STORY ->
                    FeedStore.getInstance().removeListener(storyHandler.value, ItemCursor(item.cardNode as Story))
                ForYouFeedTypeEnum.MOOD_GALLERY ->
                    FeedStore.getInstance().removeListener(moodGalleryHandler.value, ItemCursor(item.cardNode as MoodGallery))
                ForYouFeedTypeEnum.GALLERY -> {
                    FeedStore.getInstance().run {
                        removeListener(galleryHandler.value, ItemCursor(item.cardNode as Gallery))
                        removeListener(getUserHandler(), ItemCursor((item.cardNode as Gallery).user ?: return@run))
                    }
                }
                else -> {
                }
            }
        }
    }

    // Stores the node unless the store already holds it, then returns its cursor.
    private fun FeedStore.cursorFor(node: Identifiable): ItemCursor {
        val cursor = ItemCursor(node)
        // Checking the cache first means a node already held for this cursor is not rewritten by
        // updateItem; the node passed in is stored only when none is held.
        if (cache.getItem(cursor) == null) {
            updateItem(node, false)
        }
        return cursor
    }
}
