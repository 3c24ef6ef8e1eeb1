/*
 * Keeps the views of one user card, inflated from search_user_card. The constructor takes them in
 * layout order. The getters then expose the same views under the names another binder reads them
 * by, so both callers share one set of views.
 */
package app.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import com.ixnoto.viewer.R
import com.makeramen.roundedimageview.RoundedImageView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The views of a user's card (layout search_user_card, SearchUserView): the cover, the avatar, the
 * name, the followers count and the follow toggle, also under the names that
 * app.gallery.detail.PhotoUserBinder (kind 8) binds them by.
 */
class UserCardBinding(
    val root: View,
    val coverView: RoundedImageView,
    val avatarView: CircleImageView,
    val nameText: TextView,
    val followersText: TextView,
    val followToggleButton: ToggleButton,
) {
    /**
     * These names map onto the card's views exactly as the getters show. unionBadgeImageView is
     * the name text, displayNameText is the followers text, followersCountText is the follow
     * toggle, followButton is the avatar and avatarImageView is the cover.
     */
    val unionBadgeImageView: TextView get() = nameText
    val displayNameText: TextView get() = followersText
    val followersCountText: ToggleButton get() = followToggleButton
    val followButton: CircleImageView get() = avatarView
    val avatarImageView: RoundedImageView get() = coverView

    companion object {
        /** Inflates the card's layout into [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): UserCardBinding {
            // With attachToRoot true, inflate returns parent itself, so root is the parent and the
            // lookups search all of parent's children, not only the card's.
            val root = inflater.inflate(R.layout.search_user_card, parent, true)
            return UserCardBinding(
                root,
                root.findViewById(R.id.user_card_cover),
                root.findViewById(R.id.user_card_avatar),
                root.findViewById(R.id.user_card_name),
                root.findViewById(R.id.user_card_followers),
                root.findViewById(R.id.user_card_follow_toggle),
            )
        }
    }
}
