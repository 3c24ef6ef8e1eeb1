/*
 * Handles the most-liked page's row actions for a MostLikedFragment passed as target. Photo taps
 * open the full-screen viewer with the row's photos and request code 2200. User and gallery taps
 * start their screens through Dispatcher, and photo selection is forwarded to the parent
 * LikedContentsFragment. Membership upsell calls go straight to the fragment.
 */
package feed

import analytics.FeedSource
import android.view.View
import android.widget.ImageView
import app.home.tabs.MostLikedListener
import app.navigation.Dispatcher
import app.renvirio.ui.MostLikedViewType
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.renvirio.LikedContentsFragment
import com.ixnoto.viewer.renvirio.MostLikedFragment
import photodetail.InAppMessageHandler

/**
 * The "most liked" page's row actions (kind 12, [target] its MostLikedFragment): the card-action
 * presenter (app.feed.FeedPresenter) in its MostLikedListener role.
 */
class FeedPresenter(kind: Int, target: Any?) : app.feed.FeedPresenter(kind, target), MostLikedListener {

    /**
     * The cast runs on each access, so a target that is not a MostLikedFragment fails at the first
     * action.
     */
    private val mostLiked: MostLikedFragment get() = target as MostLikedFragment

    /** The liked-contents screen that holds the page adds the photos to a gallery. */
    override fun selectPhotos(photos: List<Photo>) {
        (mostLiked.parentFragment as? LikedContentsFragment)?.addPhotosToGallery(ArrayList(photos.map { it.id }))
    }

    override fun showUpgradeMembershipPopupWindow(anchor: View) = mostLiked.showUpgradeMembershipPopupWindow(anchor)

    override fun showUser(user: User?, view: View?) {
        // A null user opens nothing.
        user ?: return
        // The tapped view's transition name, if any, is passed so the profile can run a
        // shared-element transition.
        Dispatcher.startActivity(mostLiked.requireContext(), ProfileFragment::class.java,
            ProfileFragment.createArgs(user.id, user.username, view?.transitionName, null), null)
    }

    /** Opens the row's photos full screen at [photo]; the page reads the result (request 2200). */
    override fun onPhotoClick(photo: Photo, photos: List<Photo>, viewType: MostLikedViewType?, gallery: Gallery?, photoCardImage: ImageView?, photoView: View?) {
        // Passing the tapped card's image lets the viewer animate from it; header taps pass null
        // and open without that link.
        InAppMessageHandler.startFocusView(mostLiked.requireActivity(), photoCardImage, photo.id, null, FeedSource.Other, true, photos, 2200)
    }

    /**
     * Returning false leaves the long press unconsumed.
     */
    override fun onPhotoLongClick(photo: Photo, view: View): Boolean = false

    override fun onGalleryClick(gallery: Gallery, view: View) {
        Dispatcher.startActivityWithFlags(mostLiked.requireActivity(), GalleryDetailFragment::class.java, GalleryDetailFragment.makeArgs(gallery), null)
    }

    override fun onHeaderClick(viewType: MostLikedViewType, title: String, photos: List<Photo>) {
        // Opens the viewer at the row's first photo. An empty row opens nothing.
        photos.firstOrNull()?.let { onPhotoClick(it, photos, viewType, null, null, null) }
    }

    override fun onLimitedGalleryClick() = mostLiked.openUpgradeMembership()

    /**
     * The "more" action has no effect on this page.
     */
    override fun onMoreClick() {}
}
