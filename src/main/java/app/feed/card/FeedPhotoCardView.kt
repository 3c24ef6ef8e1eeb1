package app.feed.card

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.diskcache.Identifiable
import com.ixnoto.core.models.Photo
import com.ixnoto.viewer.home.views.FeedCardImageView

class FeedPhotoCardView(
    context: Context,
    cardType: Int,
    listener: CardListener?,
    lifecycleOwner: LifecycleOwner?,
    attrs: AttributeSet?,
    defStyle: Int,
) : BasePhotoCardView(context, cardType, listener, lifecycleOwner, attrs, defStyle) {
    /**
     * The view display the image for this card.
     */
    private lateinit var feedCardImage: FeedCardImageView

    /**
     * Items that are not a Photo are ignored and leave the previous photo in place.
     */
    override fun bind(dataItem: Identifiable) {
        when (dataItem) {
            is Photo -> {
                currentPhoto = dataItem
                // The feed item is cleared before the photo is bound so the old item's state does
                // not remain on the image.
                feedCardImage.setFeedItem(null)
                // feedCardImage is lateinit and must be set before bind. Otherwise this throws
                // UninitializedPropertyAccessException.
                feedCardImage.bindPhoto(currentPhoto!!)
            }
        }
    }

    fun setFeedCardViewListener(cardListener: CardListener?) {
        listener = cardListener
        // This has the same lateinit requirement on feedCardImage as bind.
        feedCardImage.imageViewListener = listener
    }
}
