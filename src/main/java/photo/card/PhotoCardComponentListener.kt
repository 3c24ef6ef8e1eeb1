package photo.card

import android.view.View
import app.foryou.listeners.PhotoCardListener
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.uicomponentstest.card.PhotoCardComponentFragment

/**
 * Test listener for the photo card component; only the like action has an effect, every other
 * callback is deliberately empty.
 */
class PhotoCardComponentListener(
    @JvmField val fragment: PhotoCardComponentFragment
) : PhotoCardListener {
    override fun onUserClick(user: User) {
    }

    override fun onUserViewClick(user: User, sharedTransitionTriplet: View) {
    }

    override fun onPhotoViewClick(photoView: View, photo: Photo) {
    }

    override fun onUserFollowClick(user: User) {
    }

    override fun onPhotoLongClick(photoView: View, photo: Photo) {
    }

    override fun onPhotoShare(photo: Photo) {
    }

    override fun onPhotoAddToGallery(photo: Photo) {
    }

    override fun onPhotoLikeClick(likeButtonView: View, photo: Photo) {
        val current = fragment.viewModel.value as PhotoViewModel

        // The new value is built from the photo passed in, not from the one held by the view
        // model, so the like state toggles relative to what the card reported; invalidation makes
        // observers of the view model redraw.
        current.photo.updateWithInvalidation(photo.withLiked(!photo.isLiked))
    }

    override fun onPhotoComment(photo: Photo) {
    }

    override fun onPhotoDownload(photo: Photo) {
    }

    override fun onPhotoRemove(photo: Photo) {
    }

    override fun onPhotoReport(photo: Photo) {
    }

    override fun onPhotoEdit(photo: Photo) {
    }

    override fun onPhotoDetails(photo: Photo) {
    }

    override fun onPhotoFavoriteChanged(photo: Photo, isFavorite: Boolean) {
    }
}
