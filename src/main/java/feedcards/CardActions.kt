/*
 * Abstract feed photo card built on BasePhotoCardView. bind first hands the item to bindDataItem,
 * then binds the photo held in the base class's currentPhoto through bindPhoto. Its CardListener
 * adds comment, likers, menu, licensing and avatar long-press callbacks to the base card listener,
 * and cardListener exposes the listener under that type. wiggleAnimation and isLongPressed carry
 * the like animation and the long-press state between these callbacks.
 */
package feedcards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import androidx.lifecycle.LifecycleOwner
import app.diskcache.Identifiable
import app.feed.card.BasePhotoCardView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User

/**
 * The older home feed's photo card: the photo card base ([BasePhotoCardView]: its views, listener and store
 * registration) with the like animation, that binds an item ([bindDataItem]) and then the photo it shows
 * ([bindPhoto]).
 */
abstract class CardActions(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    cardType: Int,
    listener: CardListener?,
    lifecycleOwner: LifecycleOwner?
) : BasePhotoCardView(context, cardType, listener, lifecycleOwner, attrs, defStyleAttr) {

    /** What a photo card's taps report, beyond the photo card's own: the comments, the likers, the menu. */
    interface CardListener : app.feed.card.CardListener {
        fun onCommentClicked(photo: Photo?)

        fun onLikesClicked(photo: Photo?)

        fun onMenuClicked(view: View, photo: Photo?)

        /** The owner tapped the photo's licensing status. */
        fun onLicensingClicked(photo: Photo?)

        /** A long press on the author's avatar began (its profile's preview), and ended. */
        fun onAvatarLongPressed(user: User?)

        /**
         * Sent when the avatar long press that onAvatarLongPressed began has ended.
         */
        fun onLongPressEnd()
    }

    /** The like heart's animation of a double tap. */
    var wiggleAnimation: Animation? = null

    /** Whether a long press on the avatar is going on. */
    var isLongPressed = false

    abstract fun bindDataItem(dataItem: Identifiable)

    abstract fun bindPhoto(photo: Photo)

    override fun bind(dataItem: Identifiable) {
        // currentPhoto is read after bindDataItem, so any change bindDataItem makes to it is what
        // bindPhoto receives. When it is null, bindPhoto is skipped.
        bindDataItem(dataItem)
        currentPhoto?.let { bindPhoto(it) }
    }

    /** The listener as this card's, for the taps that only it reports. */
    val cardListener: CardListener?
        get() = listener as? CardListener
}
