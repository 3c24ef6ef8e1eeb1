/*
 * Handles photo card callbacks for a component fragment, but only onPhotoViewed does anything: it
 * flips the given photo's liked flag and passes the copy to the fragment's view model, while every
 * other callback has an empty body.
 */
package photo.card

import android.view.View
import app.foryou.listeners.PhotoCardListener
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.uicomponentstest.card.PhotoCardComponentFragment

/**
 * The fragment is held for its view model, which onPhotoViewed reads on each call.
 */
class PhotoCardComponentListener(
    @JvmField val fragment: PhotoCardComponentFragment
) : PhotoCardListener {
    override fun onUserClick(user: User) {
    }

    override fun onUserMenuClick(user: User, sharedTransitionTriplet: View) {
    }

    override fun onPhotoOpenFocus(photoView: View, photo: Photo) {
    }

    override fun onUserFollow(user: User) {
    }

    override fun onPhotoLike(photoView: View, photo: Photo) {
    }

    override fun onPhotoShare(photo: Photo) {
    }

    override fun onPhotoAddToGallery(photo: Photo) {
    }

    override fun onPhotoViewed(likeButtonView: View, photo: Photo) {
        val current = fragment.viewModel

        // A photo with isLiked false is stored as liked, and a liked one as unliked, so repeated
        // calls toggle the state; likeButtonView is never read.
        current.photo.updateWithInvalidation(photo.withLiked(!photo.isLiked))
    }

    override fun onPhotoComment(photo: Photo) {
    }

    override fun onPhotoSetAsCover(photo: Photo) {
    }

    override fun onPhotoDelete(photo: Photo) {
    }

    override fun onPhotoReport(photo: Photo) {
    }

    override fun onPhotoEdit(photo: Photo) {
    }

    override fun onPhotoAuthorClick(photo: Photo) {
    }

    override fun onPhotoRemoveConfirm(photo: Photo, isFavorite: Boolean) {
    }
}
