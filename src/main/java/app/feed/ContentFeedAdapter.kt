/*
 * Backs a paged feed list of ContentFeedItem cards, each mapped to a view type and a card view
 * that gets the matching listener. Items arrive through setItems, which appends, or updateItems,
 * which replaces the list. The targeted edit methods find cards by type and id, change the
 * in-memory list, mirror the change into the shared FeedStore and send a fine-grained
 * notification. While nothing is shown, showFooter switches to a placeholder mode in which the
 * count is fixed at two and every row uses the placeholder layout; hideFooter leaves that mode.
 */
package app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.emptystate.EmptyStateListener as ItemListAdapter
import app.foryou.listeners.FeaturedGalleryListener
import app.foryou.listeners.FollowingCardListener
import app.foryou.listeners.GalleryCardView
import app.foryou.listeners.MoodCardListener
import app.foryou.listeners.MoodCardView
import app.foryou.listeners.PhotoCardListener
import app.foryou.listeners.QuasaTixCardListener
import app.foryou.listeners.PhotographerCardListener
import app.loading.LoadingFooterAdapter
import app.loading.ProgressViewHolder
import app.recycler.ItemBindable
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.FollowingProfile
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.FollowingProfileCardView
import com.ixnoto.viewer.foryou.views.PhotoCardView
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import com.ixnoto.viewer.foryou.views.PhotographerCardView

class ContentFeedAdapter : LoadingFooterAdapter(), ItemListAdapter {

    var items: ArrayList<ContentFeedItem> = ArrayList()
    /**
     * When true, the adapter reports two placeholder rows and ignores items for counting and
     * typing; only showFooter and hideFooter change it.
     */
    private var showingPlaceholder = false

    /**
     * Listeners are read when a card view is created, so setting one afterwards does not reach
     * views already built.
     */
    var photoCardListener: PhotoCardListener? = null
    var followingListener: FollowingCardListener? = null
    var photographerListener: PhotographerCardListener? = null
    var storyListener: QuasaTixCardListener? = null
    var moodListener: MoodCardListener? = null
    var featuredListener: FeaturedGalleryListener? = null

    /**
     * filterIsInstance drops nulls and any entry that is not a ContentFeedItem before appending.
     */
    override fun setItems(data: List<Any?>) {
        // Appended data is not de-duplicated, unlike updateItems.
        items.addAll(data.filterIsInstance<ContentFeedItem>())
        notifyDataSetChanged()
    }

    override fun updateItems(data: List<Any?>) {
        // distinct keeps the first of each group of equal entries, by equals, and the result
        // replaces the list object rather than refilling the old one.
        items = data.distinct().toMutableList() as ArrayList<ContentFeedItem>
        notifyDataSetChanged()
    }

    /**
     * Placeholder mode shows a fixed two rows, e.g. with 0 items the count is 2.
     */
    override fun getContentCount() = if (showingPlaceholder) {
        2
    } else {
        items.size
    }

    /**
     * Codes here must match getContentViewType: 1 photo, 2 gallery, 3 mood, 4 following profile, 5
     * featured photographer, 7 story, 8 placeholder; a card type mapped to -1 there ends in the
     * exception below.
     */
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = when (viewType) {
            1 -> PhotoCardView(parent.context).apply {
                listener = this@ContentFeedAdapter.photoCardListener
            }
            2 -> GalleryCardView(parent.context).apply {
                listener = this@ContentFeedAdapter.featuredListener
            }
            5 -> PhotographerCardView(parent.context).apply {
                listener = this@ContentFeedAdapter.photographerListener
            }
            4 -> FollowingProfileCardView(parent.context).apply {
                listener = followingListener
            }
            3 -> MoodCardView(parent.context).apply {
                moodCardListener = this@ContentFeedAdapter.moodListener
            }
            7 -> QuasaTixCardView(parent.context).apply {
                cardListener = this@ContentFeedAdapter.storyListener
            }
            8 -> LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_placeholder_card, parent, false)
            else -> throw RuntimeException("Invalid viewType in ContentFeedAdapter.onCreateChildViewHolder")
        }
        // Every card, placeholder included, is wrapped in the same holder type.
        return ProgressViewHolder(view)
    }

    /**
     * The item is read only when the view implements ItemBindable, and the view gets the card's
     * node rather than the feed item.
     */
    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as? ItemBindable)?.bind(items[position].cardNode)
    }

    override fun getContentViewType(position: Int): Int {
        // Checked first so positions 0 and 1 never index into items, which may be empty in this
        // mode.
        if (showingPlaceholder) return 8
        return when (items[position].cardType) {
            ForYouFeedTypeEnum.PHOTO -> 1
            ForYouFeedTypeEnum.GALLERY -> 2
            ForYouFeedTypeEnum.FOLLOWING_PROFILE -> 4
            ForYouFeedTypeEnum.MOOD_GALLERY -> 3
            ForYouFeedTypeEnum.STORY -> 7
            ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER -> 5
            else -> -1
        }
    }

    /**
     * showingPlaceholder is left as it is.
     */
    override fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun showFooter() {
        // itemCount comes from the base adapter, so this branch runs only when nothing at all is
        // shown; the placeholder then takes the place of the base footer.
        if (itemCount == 0) {
            showingPlaceholder = true
            notifyDataSetChanged()
        } else {
            super.showFooter()
        }
    }

    override fun hideFooter() {
        // Leaving placeholder mode needs a full refresh because both rows go at once; otherwise
        // the base footer is hidden.
        if (showingPlaceholder) {
            showingPlaceholder = false
            notifyDataSetChanged()
        } else {
            super.hideFooter()
        }
    }

    /**
     * Removes every card whose owning user has userId, checking Photo.user, the User itself,
     * FollowingProfile.user, Gallery.user, or createdBy for mood galleries and stories; other card
     * types stay.
     */
    fun removeUserItems(userId: Int, listIdentifier: String) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val remove = when (item.cardType) {
                ForYouFeedTypeEnum.PHOTO -> (item.cardNode as Photo).user?.id == userId
                ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER -> (item.cardNode as User).id == userId
                ForYouFeedTypeEnum.FOLLOWING_PROFILE -> (item.cardNode as FollowingProfile).user?.id == userId
                ForYouFeedTypeEnum.GALLERY -> (item.cardNode as Gallery).user?.id == userId
                ForYouFeedTypeEnum.MOOD_GALLERY -> (item.cardNode as MoodGallery).createdBy?.id == userId
                ForYouFeedTypeEnum.STORY -> (item.cardNode as Story).createdBy?.id == userId
                else -> false
            }
            if (remove) {
                // Remove from model and store, and notify
                val position = items.indexOf(item)
                // The store removal is scoped to listIdentifier, unlike removePhoto.
                FeedStore.getInstance().removeItems(listIdentifier, listOf(item))
                iterator.remove()
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * Returns the position of the first photo card with photoId, or -1.
     */
    fun indexOfPhoto(photoId: Int): Int {
        items.forEachIndexed { index, item ->
            if (item.cardType == ForYouFeedTypeEnum.PHOTO && item.cardNode.id == photoId) {
                return index
            }
        }
        return -1
    }

    fun removePhoto(photoId: Int) {
        items.forEachIndexed { index, item ->
            if (item.cardType == ForYouFeedTypeEnum.PHOTO) {
                if ((item.cardNode as Photo).id == photoId) {
                    FeedStore.getInstance().removeItem(item)
                    // Returning right after removeAt matters, since continuing forEachIndexed over
                    // the changed ArrayList would throw ConcurrentModificationException; only the
                    // first matching photo is removed.
                    items.removeAt(index)
                    notifyItemRemoved(index)
                    return
                }
            }
        }
    }

    /**
     * Both type and id must match, so the same id under another card type is left alone; only the
     * first match is replaced.
     */
    fun replaceCardNode(type: ForYouFeedTypeEnum, cardNode: Identifiable) {
        items.forEachIndexed { index, item ->
            if (item.cardType == type && item.cardNode.id == cardNode.id) {
                items[index] = item.withCardNode(cardNode)
                FeedStore.getInstance().updateItem(items[index], false)
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Replaces items referencing an updated [User].
     */
    fun updateUser(user: User) {
        // Every matching card is updated, not only the first; setting by index does not change the
        // list's structure, so the loop can go on. Mood gallery and story cards are not touched.
        items.forEachIndexed { index, item ->
            val updatedItem = when (item.cardType) {
                ForYouFeedTypeEnum.PHOTO -> {
                    val photo = item.cardNode as Photo
                    if (photo.user?.id == user.id) {
                        // Shadows photo with the copy carrying the new user; that photo is written
                        // to the store here, and the wrapping item is written again below.
                        val photo = photo.withUser(user)
                        FeedStore.getInstance().updateItem(photo, false)
                        item.withCardNode(photo)
                    } else {
                        null
                    }
                }
                ForYouFeedTypeEnum.FEATURED_PHOTOGRAPHER -> {
                    val photographer = item.cardNode as User
                    // A featured photographer card is replaced by the user object itself.
                    if (photographer.id == user.id) item.withCardNode(user) else null
                }
                ForYouFeedTypeEnum.FOLLOWING_PROFILE -> {
                    val followingProfile = item.cardNode as FollowingProfile
                    if (followingProfile.user?.id == user.id) {
                        item.withCardNode(followingProfile.withUser(user))
                    } else {
                        null
                    }
                }
                ForYouFeedTypeEnum.GALLERY -> {
                    val gallery = item.cardNode as Gallery
                    if (gallery.user?.id == user.id) item.withCardNode(gallery.withUser(user)) else null
                }
                else -> null
            }
            if (updatedItem != null) {
                items[index] = updatedItem
                notifyItemChanged(index)
                FeedStore.getInstance().updateItem(updatedItem, false)
            }
        }
    }
}
