package app.home.tabs

import android.view.View
import android.widget.ImageView
import app.renvirio.ui.MostLikedViewType
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User

/**
 * The actions of the "most liked" page's rows (MostLikedAdapter's cards and their
 * MostRenviRioView photo rows), handled by the screen (app.feed.FeedPresenter kind 12).
 */
interface MostLikedListener {
    /** Adds [photos] to a gallery. */
    fun selectPhotos(photos: List<Photo>)

    /**
     * Sends one photo through the list form as a one-item list, so implementers write only the
     * list version.
     */
    fun selectPhotos(photo: Photo) = selectPhotos(listOf(photo))

    /** A locked control was tapped: offers the membership under [anchor]. */
    fun showUpgradeMembershipPopupWindow(anchor: View)

    fun showUser(user: User?, view: View?)

    /**
     * photos is the list the tapped photo came from, and the image, view, view type and gallery
     * may be null.
     */
    fun onPhotoClick(photo: Photo, photos: List<Photo>, viewType: MostLikedViewType?, gallery: Gallery?, photoCardImage: ImageView?, photoView: View?)

    fun onPhotoLongClick(photo: Photo, view: View): Boolean

    fun onGalleryClick(gallery: Gallery, view: View)

    fun onHeaderClick(viewType: MostLikedViewType, title: String, photos: List<Photo>)

    fun onLimitedGalleryClick()

    fun onMoreClick()
}
