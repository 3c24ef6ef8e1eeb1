/*
 * Builds photographer cards in code. FeedHeaderView puts a title and a see-all link in one row.
 * PhotographerFeedView places such a header once at the top and, on each bind, rebuilds a column
 * holding for each User object a user row followed by that user's photos. Every click goes to the
 * listeners given at construction.
 */
package feedviews

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.home.views.FeedCardImageView
import de.hdodenhof.circleimageview.CircleImageView
import imageloading.DefaultImageLoader
import imageloading.ImageLoader
import listviews.BindableView

/** A feed card's header: its title and a "see all" link. */
class FeedHeaderView(context: Context, titleRes: Int, listener: FeedHeaderListener) : LinearLayout(context) {

    interface FeedHeaderListener {
        fun onSeeAllClick()
    }

    init {
        orientation = HORIZONTAL
        // Zero width with weight 1 lets the title take all the room the see-all link leaves.
        addView(TextView(context).apply { setText(titleRes) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(TextView(context).apply {
            id = R.id.feed_header_see_all
            setText(R.string.feed_see_all)
            setOnClickListener { listener.onSeeAllClick() }
        })
    }
}

/**
 * The older home feed's featured photographers card ([kind] 1): a header whose "see all" opens the
 * photographers, then each photographer (avatar, name, follow button) with their photos.
 */
class PhotographerFeedView(
    context: Context,
    private val kind: Int,
    private val listener: FeedCardListener,
    headerListener: FeedHeaderView.FeedHeaderListener
) : LinearLayout(context), BindableView<FeedItem<Identifiable>> {

    interface FeedCardListener {
        fun onFollowClick(user: User, button: View)
        fun onCarouselPhotoClick(view: View, photo: Photo, photos: List<Photo>)
        fun onAvatarClick(user: User?, avatar: CircleImageView)
    }

    private val rows = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        layoutParams = RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Only kind 1 gets the featured title, any other kind the plain one; the header is made
        // once, so its listener stays for the view's life.
        addView(FeedHeaderView(context, if (kind == 1) R.string.feed_featured_photographers else R.string.feed_photographers, headerListener))
        addView(rows)
    }

    override fun bind(item: FeedItem<Identifiable>) {
        // Rows are cleared first so a recycled card shows only the bound item's photographers;
        // objects that are not User are skipped.
        rows.removeAllViews()
        item.objects.orEmpty().filterIsInstance<User>().forEach { user ->
            val row = inflate(context, R.layout.activity_feed_user_row, null)
            val avatar = row.findViewById<CircleImageView>(R.id.feed_card_avatar)
            (ImageLoader.getInstance().provider as DefaultImageLoader).client.load(user.avatarUrl)
                .placeholder(R.drawable.ic_default_avatar).into(avatar, null)
            avatar.setOnClickListener { listener.onAvatarClick(user, avatar) }
            row.findViewById<TextView>(R.id.feed_card_name).text = user.displayName
            row.findViewById<TextView>(R.id.feed_card_follow).apply {
                // The label comes from user.following at bind time; this view does not change it
                // when the button is tapped.
                setText(if (user.following) R.string.activity_feed_following else R.string.activity_feed_follow)
                setOnClickListener { listener.onFollowClick(user, it) }
            }
            rows.addView(row)
            // A null photo list gives no photos; each photo's click passes the whole list, so
            // tapping the second of three reports it with all three.
            val photos = user.photos.orEmpty()
            photos.forEach { photo ->
                rows.addView(FeedCardImageView(context, null).apply {
                    bind(photo)
                    setOnClickListener { listener.onCarouselPhotoClick(it, photo, photos) }
                })
            }
        }
    }
}
