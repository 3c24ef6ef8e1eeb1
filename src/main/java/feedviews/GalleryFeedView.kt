/*
 * Builds the published-gallery card from a shared user-row layout plus a title view, with the
 * row's follow button hidden. bind reads the gallery from the item's first object and sets the
 * texts, the avatar image and every listener again, so a recycled view reacts only for the gallery
 * bound last. The sneak peek starts on a long press on the avatar and ends when a touch on it
 * lifts or is cancelled.
 */
package feedviews

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView
import imageloading.DefaultImageLoader
import imageloading.ImageLoader
import listviews.BindableView

/**
 * The older home feed's published-gallery card: the curator (avatar and name) and the gallery's
 * name. A tap on the name opens the gallery, on the curator their profile; a long press on the
 * avatar previews the profile until released.
 */
class GalleryFeedView(context: Context, private val listener: HomeFeedUserEvents) : LinearLayout(context),
    BindableView<FeedItem<Identifiable>> {

    interface HomeFeedUserEvents {
        fun onAvatarClick(user: com.ixnoto.core.models.User?, avatar: CircleImageView)
        fun onSneakPeekDismiss()
        fun onSneakPeek(user: com.ixnoto.core.models.User?)
        fun onGalleryClick(gallery: Gallery)
    }

    private val userRow: View
    private val avatar: CircleImageView
    private val nameView: TextView
    private val titleView: TextView

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Inflated without a parent and then added below, so the layout's root attributes for a
        // parent are not applied.
        userRow = inflate(context, R.layout.activity_feed_user_row, null)
        avatar = userRow.findViewById<CircleImageView>(R.id.feed_card_avatar)
        nameView = userRow.findViewById<TextView>(R.id.feed_card_name)
        userRow.findViewById<View>(R.id.feed_card_follow).visibility = View.GONE
        titleView = TextView(context).apply { id = R.id.feed_gallery_title }
        addView(userRow)
        addView(titleView)
    }

    override fun bind(item: FeedItem<Identifiable>) {
        // When the first object is missing or is not a Gallery, the view keeps showing what it was
        // last bound to.
        val gallery = item.objects.orEmpty().firstOrNull() as? Gallery ?: return
        val user = gallery.user
        nameView.text = user?.displayName
        titleView.text = gallery.name
        titleView.setOnClickListener { listener.onGalleryClick(gallery) }
        (ImageLoader.getInstance().provider as DefaultImageLoader).client.load(user?.avatarUrl)
            .placeholder(R.drawable.ic_default_avatar).into(avatar, null)
        // Name and avatar both pass the avatar view, so the handler gets the same view whichever
        // was tapped.
        avatar.setOnClickListener { listener.onAvatarClick(user, avatar) }
        nameView.setOnClickListener { listener.onAvatarClick(user, avatar) }
        // Returning true consumes the long press, so no click follows on release.
        avatar.setOnLongClickListener {
            listener.onSneakPeek(user)
            true
        }
        // Returning false lets clicks and long presses still reach the avatar; the listener only
        // watches for a lift or cancel, and calls dismiss on every one, preview or not.
        avatar.setOnTouchListener { _, event ->
            if (event.actionMasked == android.view.MotionEvent.ACTION_UP || event.actionMasked == android.view.MotionEvent.ACTION_CANCEL) {
                listener.onSneakPeekDismiss()
            }
            false
        }
    }
}
