/*
 * Handles clicks on a MostLikedItemCard's buttons, with listenerType choosing the action: 0 is the
 * add-to-gallery button and any other value is the view-more button. In limited view, both buttons
 * open the upgrade popup anchored on the clicked button instead of acting.
 */
package app.renvirio.ui

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import app.home.tabs.MostLikedListener
import com.ixnoto.components.views.greedo.GreedoPhotosView
import com.ixnoto.core.models.Photo

class MostLikedClickListener(private val card: MostLikedItemCard,
                             private val listener: MostLikedListener?,
	private val listenerType: Int) : View.OnClickListener {

	override fun onClick(v: View) {
		when (listenerType) {
			0 -> { // Add To Gallery button click
				if (card.limitedView) {
					listener?.showUpgradeMembershipPopupWindow(card.binding.addToGalleryButton as ImageButton)
				} else if (!card.limitedView && !card.multiSelect) {
					val mostRenviRio = card.mostLikedItem.itemsPair[0]
					listener?.apply {
						selectPhotos(mostRenviRio.second.map { it as Photo })
					}
				}
			}
			else -> { // ViewMore button click
				if (card.limitedView) {
					listener?.showUpgradeMembershipPopupWindow(card.binding.viewMoreButton as Button)
				} else {
                    // Setting page to selectedIndex and then re-measuring the grid expands it.
                    // updateViewMoreVisibility then hides the button, because page now equals
                    // selectedIndex.
                    card.mostLikedItem.run { page = selectedIndex }
                    (card.binding.photosView as GreedoPhotosView).updateLayoutHeight()
					card.updateViewMoreVisibility()
				}
			}
		}
	}
}
