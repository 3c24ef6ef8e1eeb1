package app.feed.card

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.gallery.detail.PhotoUserBinder
import app.recycler.ItemBindable
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Photo
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Base card for a photo in the feed. Subclasses bind the photo, and this class keeps the card
 * registered with the FeedStore only while it is attached to a window.
 */
abstract class BasePhotoCardView(
    context: Context,
    var cardType: Int,
    var listener: CardListener?,
    lifecycleOwner: LifecycleOwner?,
    attrs: AttributeSet?,
    defStyle: Int,
) : CardView(context, attrs, defStyle), ItemBindable {
    /** The owner whose RESUMED state lets a shown photo count as viewed (PhotoUserBinder kind 1). */
    val mLifecycleOwner: LifecycleOwner? = lifecycleOwner

    /** The card's style, the same number as [cardType]. */
    val cardStyle: Int get() = cardType

    var photoTitle: TextView? = null
    var likesAndCommentsDotText: TextView? = null
    var likesCountText: TextView? = null
    var commentsCountText: TextView? = null
    var likeButton: ImageButton? = null
    var commentButton: ImageButton? = null
    var userNameText: TextView? = null
    var avatarImage: CircleImageView? = null
    var followText: TextView? = null
    var currentPhoto: Photo? = null
    /**
     * Both positions stay -1 until they are set. The popup menu listener receives them as they
     * are.
     */
    var position = -1
    var carouselPosition = -1

    var doubleTapListener: DoubleTapListener? = null
    var likeHeartOverlay: ImageView? = null
    var dateText: TextView? = null
    var dotText: TextView? = null
    var messengerButton: ImageButton? = null
    var menuButton: ImageButton? = null
    var shareButton: ImageButton? = null

    var galleryButton: ImageButton? = null
    var licensingStatus: TextView? = null

    private var photoAttached = false
    private var cardAnimation: Animation? = null

    /** The Store Observer used to read updates from the [FeedStore] */
    var photoObserver: ItemListener = PhotoUserBinder(1, this)

    /**
     * A card attached before any photo is bound registers nothing. Binding later does not register
     * it either.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val store = FeedStore.getInstance()
        val observer = photoObserver
        var item: Identifiable? = currentPhoto
        if (item != null) {
            val cursor = ItemCursor(item)
            // Prefer the stored copy of the photo; store this one if there is none yet.
            val cached = (store.itemCache as CacheStore).getItem(cursor) as Identifiable?
            if (cached == null) {
                store.updateItem(item, false)
            } else {
                item = cached
            }
            // The observer is notified with code 1 only when registration succeeds, so a repeated
            // attach does not notify it twice.
            if (store.addListener(observer, cursor)) {
                FeedStore.notifyListeners(listOf(observer), item, 1)
            }
        }
    }

    /**
     * This unregisters with a cursor built from the current photo. If the photo changed while
     * attached, that cursor may not match the one used on attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val store = FeedStore.getInstance()
        val observer = photoObserver
        val photo = currentPhoto
        if (photo != null && store.removeListener(observer, ItemCursor(photo))) {
            // Code 2 signals removal and is sent only when unregistering actually removed the
            // observer.
            FeedStore.notifyListeners(listOf(observer), photo, 2)
        }
    }

    open fun setFeedPosition(position: Int) {
        this.position = position
    }

    /** Set while a long press shows the photo's owner in a sneak peek (FeedLongClickListener). */
    var longPressActive = false

    /** The author's avatar, which a tap on the author hands on with the user (FeedClickListener). */
    val avatarView: CircleImageView? get() = avatarImage
}
