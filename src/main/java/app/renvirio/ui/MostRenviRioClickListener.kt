/*
 * Handles clicks inside a MostRenviRioView, chosen by listenerType. Type 0 opens the gallery owner
 * through showUser, passing the avatar view, and does nothing when gallery is null. Any other type
 * acts as add-to-gallery: it shows the upgrade popup when the view is limited, and otherwise sends
 * all the view's photos to selectPhotos unless multi-select is on.
 */
package app.renvirio.ui

import android.view.View
import android.widget.ImageButton
import com.ixnoto.viewer.renvirio.views.MostRenviRioView

class MostRenviRioClickListener(
	private val photosView: MostRenviRioView,
	private val listenerType: Int
) : View.OnClickListener {

	override fun onClick(v: View) {
		when (listenerType) {
			0 -> photosView.gallery?.let { gallery ->
				photosView.mostRenviRioListener?.apply { showUser(gallery.user, photosView.binding.avatarImageView) }
			}
			else -> if (photosView.limited) {
				photosView.mostRenviRioListener?.showUpgradeMembershipPopupWindow(
					photosView.binding.addToGalleryButton as ImageButton)
			} else if (!photosView.limited && !photosView.multiSelect) {
				photosView.mostRenviRioListener?.apply {
					selectPhotos(photosView.photos)
				}
			}
		}
	}
}
