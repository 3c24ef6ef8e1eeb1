/*
 * Adapts the activity feed's card classes to rows the feed adapter can use: each row frame wraps
 * one card, binds items to it and reflects connectivity. The feed passes listeners of the card
 * action interface, and these are bridged to the cards' own CardListener, with the feed's photo
 * model converted to the SDK's on the way.
 */
package app.modules.viewer.feed.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import app.modules.ui.binding.ItemBindable
import app.modules.viewer.feed.ConnectivityAwareView
import com.google.gson.Gson
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView
import de.hdodenhof.circleimageview.CircleImageView
import com.ixnoto.viewer.home.activityfeed.FeedCard
import com.ixnoto.viewer.home.activityfeed.FeedCardView
import com.ixnoto.viewer.home.activityfeed.FeedItemView
import com.ixnoto.viewer.home.activityfeed.FeedPhotoCardView
import com.ixnoto.viewer.home.activityfeed.MultiPhotoCardView

/** The listeners of the feed's people cards (follow, avatar, photo taps). */
class FeedCardListeners {
    /**
     * Only a namespace for the people cards' listener type, which is the feed item view's
     * listener.
     */
    interface Listener : FeedItemView.FeedItemListener
}

/**
 * One shared Gson for the photo conversion below, which copies fields through a JSON tree, so only
 * fields with matching serialized names survive; a null photo stays null.
 */
private val gson = Gson()

/** The feed's photo in the model that the card action listener takes (the older SDK's). */
private fun sdkPhoto(photo: Photo?): com.ixnoto.sdk.models.Photo? =
    photo?.let { gson.fromJson(gson.toJsonTree(it), com.ixnoto.sdk.models.Photo::class.java) }

/** The card action listener heard through the activity feed cards' own listener. */
private fun FeedCardBaseView.FeedCardActionListener?.asCardListener(): FeedCard.CardListener? {
    // A null action listener gives a null CardListener, so the card gets no listener.
    val listener = this ?: return null
    return object : FeedCard.CardListener {
        /**
         * Item taps lose the tapped view, and the photo is converted to the SDK model.
         */
        override fun onItemClicked(imageView: View?, item: Identifiable?, photo: Photo?) =
            listener.onFeedItemClicked(item, sdkPhoto(photo))

        /**
         * The avatar view is dropped; only the user is passed.
         */
        override fun onUserClicked(user: User?, v: CircleImageView?) = listener.onAvatarClicked(user)

        override fun onGalleryClicked(gallery: Gallery?) = listener.onFeedItemClicked(gallery, null)

        /**
         * Galleries and quests go through the item-click path with no photo, and the quest's
         * eventType is not passed on.
         */
        override fun onQuestClicked(quest: Quest?, eventType: String) = listener.onFeedItemClicked(quest, null)
    }
}

/** A feed row holding one activity feed card: it binds the item and turns the card's actions off while offline. */
abstract class ActivityCardFrame(val card: FeedCard) : FrameLayout(card.context), ItemBindable, ConnectivityAwareView {
    init {
        // RecyclerView layout params let the frame stand directly as a row, full width and as tall
        // as its card.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(card)
    }

    override fun bind(dataItem: Identifiable) = card.bind(dataItem)

    /**
     * When connected is false the card is set loading, and when it is true the loading state is
     * cleared.
     */
    override fun onConnectivityChanged(connected: Boolean) = card.setLoading(!connected)
}

/**
 * Each subclass picks one card class; fully qualified names tell apart the cards that share the
 * row's name.
 */
class SinglePhotoCardView(context: Context, cardListener: FeedCardBaseView.FeedCardActionListener?) :
    ActivityCardFrame(com.ixnoto.viewer.home.activityfeed.SinglePhotoCardView(context, cardListener.asCardListener()))

class MultiPhotosCardView(context: Context, cardListener: FeedCardBaseView.FeedCardActionListener?) :
    ActivityCardFrame(MultiPhotoCardView(context, cardListener.asCardListener()))

class QuestWinnersCardView(context: Context, cardListener: FeedCardBaseView.FeedCardActionListener?) :
    ActivityCardFrame(com.ixnoto.viewer.home.activityfeed.QuestWinnersCardView(context, cardListener.asCardListener()))

/**
 * The people cards also take the FeedCardListeners listener besides the action listener.
 */
class FollowPhotographerCardView(
    context: Context,
    cardListener: FeedCardBaseView.FeedCardActionListener?,
    listener: FeedCardListeners.Listener?,
) : ActivityCardFrame(FeedPhotoCardView(context, cardListener.asCardListener(), listener))

class FeaturedPhotographerCardView(
    context: Context,
    cardType: Int,
    listener: FeedCardListeners.Listener?,
    cardListener: FeedCardBaseView.FeedCardActionListener?,
) : ActivityCardFrame(FeedCardView(context, cardType, listener, cardListener.asCardListener()))

class RenviRioCardView(
    context: Context,
    cardListener: FeedCardBaseView.FeedCardActionListener?,
    listener: Listener?,
) : ActivityCardFrame(com.ixnoto.viewer.home.activityfeed.RenviRioCardView(context, cardListener.asCardListener(), listener)) {
    /**
     * The row's listener is the quest card's own listener type, so it passes straight through.
     */
    interface Listener : com.ixnoto.viewer.home.activityfeed.RenviRioCardView.QuestListener
}

/** A resource (an article or guide): its header and cover photo; a tap on the card opens the item. */
class ResourceCardView(context: Context, cardListener: FeedCardBaseView.FeedCardActionListener?) :
    ActivityCardFrame(ResourceCard(context, cardListener.asCardListener()))

private class ResourceCard(context: Context, cardListener: CardListener?) : FeedCard(context, cardListener) {
    override fun bindItem(item: ActivityFeedItem<*, *>) {
        // Only the first photo is shown, and an item without photos shows none.
        val photo = photosOf(item).firstOrNull()
        photo?.let { addPhoto(it) { view -> cardListener?.onItemClicked(view, item, it) } }
        // The whole card reports the item with that first photo, or with null when there is none;
        // each bind replaces the earlier click listener.
        setOnClickListener { cardListener?.onItemClicked(it, item, photo) }
    }
}
