/*
 * Routes a click on a following-profile card, chosen by the action code fixed when the listener is
 * built, either to the card's listener or to a popup menu anchored on the tapped view. The menu's
 * items come from the profile's user, and the popup is given listeners that receive the profile
 * and the card.
 */
package app.foryou.listeners

import android.view.View
import app.callbacks3.GalleryHeaderBinding as CardFooterBinding
import app.core.addItemWithId
import app.xmp.XmpSchemaRegistry as PopupHelper
import com.ixnoto.viewer.foryou.views.FollowingProfileCardView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Click listener for the views of a [FollowingProfileCardView].
 *
 * @param card : card view where the action has been done.
 * @param action : 0 -> Stream link / 1 -> Click on the user / 2 -> Click on avatar image / 3 -> Open More Menu / other -> Click on Congratulate
 */
class FollowingProfileClickListener(val card: FollowingProfileCardView, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> card.listener?.onStreamLinkClicked(card.followingProfile)
            // Nothing happens when the profile has no user.
            1 -> card.followingProfile.user?.let { user -> card.listener?.onAvatarClicked(user, v) }
            // Forwards the click by performing a click on the footer's avatar image, so that
            // view's own click handler decides the outcome.
            2 -> ((card.contentBinding.f as CardFooterBinding).avatarImage as CircleImageView).performClick()
            3 -> {
                v.isSelected = true

                val profile = card.followingProfile
                val popup = PopupHelper(card.context, v)
                // Items are added only when the profile has a user; otherwise the popup opens
                // without the items added here.
                profile.user?.let { user ->
                    with(popup.menu) {
                        addItemWithId(2131952645).setIcon(2131231251)

                        // The middle item's title and icon are chosen by user.isFollowing, so it
                        // differs for followed and unfollowed users.
                        val titleId = if (user.isFollowing) 2131953354 else 2131952246
                        val drawableRes = if (user.isFollowing) 2131231310 else 2131231224
                        addItemWithId(titleId).setIcon(drawableRes)

                        addItemWithId(2131951756).setIcon(2131231184)
                    }
                }
                popup.hideMenu()
                popup.openListener = CardMenuListener(1, profile, card)
                popup.showMenuPopup()

                // This dismiss listener is assigned after showMenuPopup is called.
                popup.dismissListener = CardDismissListener(0, card)
            }
            else -> card.listener?.onCongratulateClicked(card.followingProfile, v)
        }
    }
}
