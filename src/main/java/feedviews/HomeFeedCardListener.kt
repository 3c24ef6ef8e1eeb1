/*
 * Adapts the card's generic CardListener callbacks to the home feed's own handlers through default
 * methods, so an implementer writes only the handlers declared here. Some adapters pass a call on
 * only under a condition: a profile tap needs a CircleImageView, a like needs a view, and a card
 * tap needs a photo.
 */
package feedviews

import android.view.View
import app.diskcache.Identifiable
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.FeedItem
import de.hdodenhof.circleimageview.CircleImageView
import feedcards.CardActions

/**
 * What the older home feed's photo card (home/views/FeedCardUploadsView) reports: the card's own
 * taps are handed on to the feed's handlers below.
 */
interface HomeFeedCardListener : CardActions.CardListener {
    fun onShareClick(photo: Photo?)
    fun onAddToGalleryClick(photo: Photo?)
    fun onMoreClick(heartsCount: Int, commentsCount: Int, view: View?, photo: Photo?)
    fun onSneakPeek(user: User?)
    fun onPhotoActionClick(view: View, photo: Photo?)
    fun onMessageUser(user: User?)
    fun onCommentsClick(photo: Photo?, scrollToTop: Int, scrollToLiked: Int)
    fun onLikersClick(photo: Photo?)
    fun onPhotoClick(view: View, item: Identifiable, photo: Photo?)
    fun onLicensingStatusClick(photo: Photo?)
    fun onAvatarClick(user: User?, avatar: CircleImageView)
    fun onSneakPeekDismiss()

    override fun onShareClicked(photo: Photo?) = onShareClick(photo)

    override fun onProfileClicked(user: User?, view: View?) {
        // Only a CircleImageView reaches onAvatarClick, whose parameter needs one; any other view
        // or null is ignored.
        if (view is CircleImageView) onAvatarClick(user, view)
    }

    override fun onLikeClicked(view: View?, photo: Photo?) {
        if (view != null) onPhotoActionClick(view, photo)
    }

    override fun addToGallery(photo: Photo?) = onAddToGalleryClick(photo)

    override fun onMessageClicked(user: User?) = onMessageUser(user)

    /** The card's image: the focus view of its photo (the card's feed item of that one photo). */
    override fun onCardClicked(view: View, photo: Photo?) {
        // Wraps the photo in a new photo-upload item keyed by its id as a string, with the photo
        // as the only object.
        if (photo != null) onPhotoClick(view, FeedItem<Identifiable>(photo.id.toString(), FeedItem.EVENT_TYPE_PHOTO_UPLOAD, FeedItem.OBJECT_TYPE_PHOTO, listOf(photo)), photo)
    }

    /**
     * Comments open with both scroll arguments at 0.
     */
    override fun onCommentClicked(photo: Photo?) = onCommentsClick(photo, 0, 0)

    override fun onLikesClicked(photo: Photo?) = onLikersClick(photo)

    /**
     * Counts come from the photo, with 0 for a null photo or list: 12 likes and no comment list
     * give 12 and 0.
     */
    override fun onMenuClicked(view: View, photo: Photo?) = onMoreClick(photo?.likesCount ?: 0, photo?.comments?.size ?: 0, view, photo)

    override fun onLicensingClicked(photo: Photo?) = onLicensingStatusClick(photo)

    override fun onAvatarLongPressed(user: User?) = onSneakPeek(user)

    override fun onLongPressEnd() = onSneakPeekDismiss()
}
