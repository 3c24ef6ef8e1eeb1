package app.feed.card

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.binding.CardItemPhotoBinding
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
                feedCardImage.bind(currentPhoto!!)
            }
        }
    }

    /**
     * Takes the card's views from [binding] (layout card_item_photo) and sends their clicks to
     * [listener]: the author to the profile, the buttons to like, message, add to gallery and share; the menu,
     * comments, likers and licensing status through the card's handlers.
     */
    fun setupViews(binding: CardItemPhotoBinding) {
        feedCardImage = binding.feedCardImage
        feedCardImage.setImageViewListener(listener)
        avatarImage = binding.avatarImage
        userNameText = binding.userNameText
        followText = binding.followText
        dateText = binding.dateText
        licensingStatus = binding.licensingStatus
        photoTitle = binding.photoTitle
        likeButton = binding.likeButton
        commentButton = binding.commentButton
        messengerButton = binding.messengerButton
        galleryButton = binding.galleryButton
        shareButton = binding.shareButton
        likesCountText = binding.likesCountText
        likesAndCommentsDotText = binding.likesAndCommentsDotText
        commentsCountText = binding.commentsCountText
        binding.avatarImage.setOnClickListener { listener?.onProfileClicked(currentPhoto?.user, it) }
        binding.userNameText.setOnClickListener { listener?.onProfileClicked(currentPhoto?.user, binding.avatarImage) }
        binding.likeButton.setOnClickListener { listener?.onLikeClicked(it, currentPhoto) }
        binding.messengerButton.setOnClickListener { listener?.onMessageClicked(currentPhoto?.user) }
        binding.galleryButton.setOnClickListener { listener?.addToGallery(currentPhoto) }
        binding.shareButton.setOnClickListener { listener?.onShareClicked(currentPhoto) }
        // The menu, the comments, the likers, the licensing status and a long press on the author (a sneak peek).
        menuButton = binding.menuButton
        binding.menuButton.setOnClickListener(FeedClickListener(this, 0))
        binding.commentButton.setOnClickListener(FeedClickListener(this, 1))
        binding.commentsCountText.setOnClickListener(FeedClickListener(this, 6))
        binding.likesCountText.setOnClickListener(FeedClickListener(this, 5))
        binding.licensingStatus.setOnClickListener(CardActionClickListener(this, 2))
        binding.avatarImage.setOnLongClickListener(FeedLongClickListener(this))
    }

    fun setFeedCardViewListener(cardListener: CardListener?) {
        listener = cardListener
        // This has the same lateinit requirement on feedCardImage as bind.
        feedCardImage.setImageViewListener(listener)
    }
}
