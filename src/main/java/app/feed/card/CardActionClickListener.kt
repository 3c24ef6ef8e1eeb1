/*
 * Runs one of a photo card's actions on click, chosen by the type fixed at construction: 0 shares
 * the card's photo, 1 messages its author, 2 opens the licensing status screen, and any other type
 * opens a popup menu. Every branch reads the photo, author and positions from the card at click
 * time, so a card that was rebound acts on its new photo. When the card's listener is null, no
 * branch does anything.
 */
package app.feed.card

import android.os.Bundle
import android.view.View
import app.core.addItemWithId
import app.core.addItemWithTitle
import app.popup.CardPopupMenu
import com.ixnoto.core.models.User
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import app.quests.ui.QuestCardActions
import app.foryou.listeners.PhotoMenuListener
import navigation.ActivityNavigator
import androidx.appcompat.view.menu.MenuBuilder

class CardActionClickListener(
    private val card: FeedPhotoCardView,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (card.listener as QuestCardActions?)?.onShareClicked(card.currentPhoto)
            }
            1 -> {
                (card.listener as QuestCardActions?)?.onMessageClicked(card.currentPhoto?.user)
            }
            2 -> {
                val actions = card.listener as QuestCardActions?
                if (actions != null) {
                    val photo = card.currentPhoto
                    if (photo != null) {
                        // The photo id goes into the bundle under the licensing fragment's key,
                        // and the screen starts for a result with request code 101 from the
                        // listener fragment's activity; with no current photo nothing starts.
                        val activity = actions.fragment.requireActivity()
                        val bundle = Bundle()
                        bundle.putInt(LicensingStatusFragment.keyLicensingId, photo.id)
                        ActivityNavigator.startForResult(activity, LicensingStatusFragment::class.java, bundle, 101)
                    }
                }
            }
            else -> {
                val actions = card.listener as QuestCardActions?
                if (actions != null) {
                    val photo = card.currentPhoto
                    val position = card.position
                    val carouselPosition = card.carouselPosition
                    if (view != null) {
                        // The clicked view anchors the popup, so a null view shows no menu;
                        // PhotoMenuListener receives the photo and both positions as they are when
                        // the menu opens.
                        val popup = CardPopupMenu(actions.fragment.requireContext(), view)
                        val fragment = actions.fragment
                        popup.onMenuItemClickListener =
                            PhotoMenuListener(actions, photo, position, carouselPosition, fragment)
                        val menu = popup.menu as MenuBuilder?
                        // The menu differs for the current user's own photos.
                        if (User.isCurrentUser(photo?.user)) {
                            val photoMenu = menu!!
                            photoMenu.addItemWithId(2131952095)
                            photoMenu.addItemWithId(2131951700)
                            photoMenu.addItemWithId(2131953157)
                        } else {
                            val username = photo?.user?.username!!
                            val photoMenu = menu!!
                            val title = fragment.getString(2131952647)
                            photoMenu.addItemWithTitle(2131952647, String.format(title, username))
                            photoMenu.addItemWithId(2131951700)
                            photoMenu.addItemWithId(2131953157)
                            // The follow item's string depends on the follow state: isFollowing
                            // true picks 2131953356, while false or null picks 2131952251, and
                            // either string is formatted with the username.
                            val followTitleRes = if (photo?.user?.isFollowing == true) 2131953356 else 2131952251
                            val followTitle = fragment.getString(followTitleRes)
                            photoMenu.addItemWithTitle(followTitleRes, String.format(followTitle, username))
                            photoMenu.addItemWithId(2131953099)
                        }
                        // The popup is shown only after all items are added.
                        popup.show()
                    }
                }
            }
        }
    }
}
