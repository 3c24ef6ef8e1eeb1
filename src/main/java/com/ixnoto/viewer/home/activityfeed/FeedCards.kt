/*
 * Builds activity feed cards in code. FeedCard inflates a shared layout of a header, an item list
 * and an action button. bind casts the item, clears the list and hides the button, then calls the
 * subclass's bindItem to add photo or user rows. Taps leave through CardListener, FeedItemListener
 * or QuestListener, depending on the card. setLoading disables the button, the header and the
 * follow buttons together.
 */
package com.ixnoto.viewer.home.activityfeed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.home.views.FeedCardHeaderView
import com.ixnoto.viewer.home.views.FeedCardImageView
import de.hdodenhof.circleimageview.CircleImageView
import imageloading.DefaultImageLoader
import imageloading.ImageLoader
import com.ixnoto.components.views.recyclerview.BindableView

/** A card whose actions wait while the feed can't reach the network. */
interface FeedEngagementViewListener {
    fun setLoading(loading: Boolean)
}

/** A card whose photos and users report to the feed's item listener. */
interface FeedItemView {
    interface FeedItemListener {
        fun onPhotoFocused(imageView: View?, photo: Photo?, photos: List<Photo?>?)

        fun onUserAvatarClicked(user: User?, v: CircleImageView)

        fun onFollowClicked(user: User, button: View)
    }
}

/**
 * An activity feed card: the header (who did what, when) over the item's photos or users, and an
 * action button that the card types use as they need.
 */
abstract class FeedCard(context: Context, val cardListener: CardListener?) :
    LinearLayout(context), BindableView, FeedEngagementViewListener {

    /** The taps of a card's own content. */
    interface CardListener {
        fun onItemClicked(imageView: View?, item: Identifiable?, photo: Photo?)

        fun onUserClicked(user: User?, v: CircleImageView?)

        fun onGalleryClicked(gallery: Gallery?)

        fun onQuestClicked(quest: Quest?, eventType: String)
    }

    protected val header: FeedCardHeaderView
    protected val itemsView: LinearLayout
    protected val actionButton: TextView
    protected var feedItem: ActivityFeedItem<*, *>? = null

    init {
        orientation = VERTICAL
        // RecyclerView params make the card a full-width list item as tall as its content.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflating with this card as the root attaches the layout's children directly to it, so
        // the lookups below find them.
        inflate(context, R.layout.activity_feed_card, this)
        header = findViewById(R.id.feed_card_header)
        itemsView = findViewById(R.id.feed_card_items)
        actionButton = findViewById(R.id.feed_card_action)
    }

    override fun bind(item: Identifiable) {
        // Any other Identifiable throws ClassCastException here.
        val activityItem = item as ActivityFeedItem<*, *>
        feedItem = activityItem
        header.bind(activityItem)
        // Cleared on each bind because cards are reused, so rows from the previous item don't
        // stay. The button stays hidden unless a subclass shows it.
        itemsView.removeAllViews()
        actionButton.visibility = View.GONE
        bindItem(activityItem)
    }

    protected abstract fun bindItem(item: ActivityFeedItem<*, *>)

    override fun setLoading(loading: Boolean) {
        actionButton.isEnabled = !loading
        header.setInteractionEnabled(!loading)
        for (i in 0 until itemsView.childCount) {
            // Follow buttons live inside the user rows, so each row is searched. Photo rows have
            // none and are skipped by the null check.
            itemsView.getChildAt(i).findViewById<View>(R.id.feed_card_follow)?.isEnabled = !loading
        }
    }

    /**
     * A null objectItems gives an empty list, and non-photo objects are dropped.
     */
    protected fun photosOf(item: ActivityFeedItem<*, *>) = item.objectItems.orEmpty().filterIsInstance<Photo>()

    /** Adds a photo row, bound through the feed's photo card view; a tap goes to [onTap]. */
    protected fun addPhoto(photo: Photo, onTap: (View) -> Unit) {
        // A new view is made for each photo on every bind; nothing is reused.
        val view = FeedCardImageView(context, null)
        view.bind(photo)
        view.setOnClickListener(onTap)
        itemsView.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Adds a user row: the avatar and name (a tap goes to [onUser]) and, with [onFollow], a follow button. */
    protected fun addUser(user: User, onUser: (CircleImageView) -> Unit, onFollow: ((View) -> Unit)?) {
        val row = inflate(context, R.layout.activity_feed_user_row, null)
        val avatar = row.findViewById<CircleImageView>(R.id.feed_card_avatar)
        // The provider is cast to DefaultImageLoader to reach its client. The placeholder is set
        // before into so it shows while the avatar loads.
        val request = (ImageLoader.getInstance().provider as DefaultImageLoader).client.load(user.avatarUrl)
        request.placeholder(R.drawable.ic_default_avatar)
        request.into(avatar, null)
        avatar.setOnClickListener { onUser(avatar) }
        row.findViewById<TextView>(R.id.feed_card_name).apply {
            text = user.displayName
            // Name and avatar both report the avatar view, so the listener always gets the avatar,
            // even for a tap on the name.
            setOnClickListener { onUser(avatar) }
        }
        row.findViewById<TextView>(R.id.feed_card_follow).apply {
            // With no follow callback the button is hidden. Its text follows user.following; true
            // shows the following label.
            visibility = if (onFollow == null) View.GONE else View.VISIBLE
            setText(if (user.following) R.string.activity_feed_following else R.string.activity_feed_follow)
            setOnClickListener { onFollow?.invoke(it) }
        }
        itemsView.addView(row)
    }
}

/** One uploaded photo; a tap opens it in the focus view. */
open class SinglePhotoCardView(context: Context, cardListener: CardListener?) : FeedCard(context, cardListener) {
    /**
     * Subclasses raise this cap. take copes with fewer photos: 2 photos with a cap of 4 adds 2.
     */
    protected open val maxPhotos = 1

    override fun bindItem(item: ActivityFeedItem<*, *>) {
        // Each tap reports the whole item along with the tapped photo.
        photosOf(item).take(maxPhotos).forEach { photo -> addPhoto(photo) { cardListener?.onItemClicked(it, item, photo) } }
    }
}

/** Several uploads of one photographer, up to four shown. */
class MultiPhotoCardView(context: Context, cardListener: CardListener?) : SinglePhotoCardView(context, cardListener) {
    override val maxPhotos = 4
}

/** A quest's winning photos, and a button to the quest. */
class QuestWinnersCardView(context: Context, cardListener: CardListener?) : SinglePhotoCardView(context, cardListener) {
    override val maxPhotos = 3

    override fun bindItem(item: ActivityFeedItem<*, *>) {
        super.bindItem(item)
        // Uses the first Quest among the targets. With none, the card shows only photos and the
        // button stays hidden from bind.
        val quest = item.targetItems.orEmpty().filterIsInstance<Quest>().firstOrNull() ?: return
        actionButton.visibility = View.VISIBLE
        actionButton.setText(R.string.activity_feed_open_quest)
        // A missing event type is passed as an empty string.
        actionButton.setOnClickListener { cardListener?.onQuestClicked(quest, item.eventType ?: "") }
    }
}

/** Photographers that someone followed, each with a follow button. */
class FeedPhotoCardView(
    context: Context,
    cardListener: CardListener?,
    val itemListener: FeedItemView.FeedItemListener?,
) : FeedCard(context, cardListener), FeedItemView {
    override fun bindItem(item: ActivityFeedItem<*, *>) {
        // Every User among the objects gets a row. A tap on the user goes to cardListener, but
        // follow goes to itemListener.
        item.objectItems.orEmpty().filterIsInstance<User>().forEach { user ->
            addUser(user, { cardListener?.onUserClicked(user, it) }, { itemListener?.onFollowClicked(user, it) })
        }
    }
}

/** A featured photographer: the photographer (with a follow button) over their photos. */
class FeedCardView(
    context: Context,
    val cardType: Int,
    val itemListener: FeedItemView.FeedItemListener?,
    cardListener: CardListener?,
) : FeedCard(context, cardListener), FeedItemView {
    override fun bindItem(item: ActivityFeedItem<*, *>) {
        // The item's user comes first, then up to three photos. A tap passes the full list, not
        // just the three shown: 5 photos shows 3 and reports all 5.
        item.user?.let { user -> addUser(user, { itemListener?.onUserAvatarClicked(user, it) }, { itemListener?.onFollowClicked(user, it) }) }
        val photos = photosOf(item)
        photos.take(3).forEach { photo -> addPhoto(photo) { itemListener?.onPhotoFocused(it, photo, photos) } }
    }
}

/** The photos that the people one follows liked, and a button to all of them. */
class RenviRioCardView(context: Context, cardListener: CardListener?, val questListener: QuestListener?) :
    FeedCard(context, cardListener) {

    interface QuestListener {
        fun onRenviRioClicked()

        fun onLikedPhotoFocused(v: View?, photo: Photo?, photos: java.util.ArrayList<Photo?>?)
    }

    override fun bindItem(item: ActivityFeedItem<*, *>) {
        val photos = photosOf(item)
        // The photos are copied into a new ArrayList per tap because the listener takes
        // java.util.ArrayList. All of them are passed, not only the four shown.
        photos.take(4).forEach { photo -> addPhoto(photo) { questListener?.onLikedPhotoFocused(it, photo, ArrayList<Photo?>(photos)) } }
        // Always shown on this card, unlike the other card types, and reports onRenviRioClicked.
        actionButton.visibility = View.VISIBLE
        actionButton.setText(R.string.activity_feed_see_all)
        actionButton.setOnClickListener { questListener?.onRenviRioClicked() }
    }
}
