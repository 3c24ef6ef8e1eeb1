/*
 * Binds a card header found elsewhere. bind reads the avatar, name, like animation, menu button
 * and badge from the given view by id, and that view becomes the root. The extra fields are second
 * names for the same objects, so setting a listener or an image through any of them affects one
 * view.
 */
package app.callbacks3

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The header of the home feed's cards (layout for_you_card_header): the owner's avatar with the
 * crown badge, their name, the like control and the menu button.
 */
class GalleryHeaderBinding(
    private val rootView: View,
    @JvmField val userAvatarImageView: CircleImageView,
    @JvmField val userNameTextView: TextView,
    @JvmField val likeLottieView: LottieAnimationView,
    @JvmField val moreButton: ImageButton,
    @JvmField val unionBadgeImageView: ImageView,
) : ViewBinding {

    // The same views under the names that the story card, its listeners and the footer of the
    // following and gallery cards read.
    @JvmField val avatarImageView: CircleImageView = userAvatarImageView
    @JvmField val authorAvatar: CircleImageView = userAvatarImageView
    @JvmField val avatarImage: CircleImageView = userAvatarImageView
    @JvmField val displayNameTextView: TextView = userNameTextView
    @JvmField val likeAnimation: LottieAnimationView = likeLottieView
    @JvmField val menuButton: ImageButton = moreButton
    @JvmField val menuImageButton: ImageButton = moreButton

    /**
     * Returns the view that was passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The gallery card binding calls this on its nested gallery_header view, so these lookups
         * stay within that header.
         */
        @JvmStatic
        fun bind(view: View): GalleryHeaderBinding = GalleryHeaderBinding(
            view,
            view.findViewById(R.id.user_avatar),
            view.findViewById(R.id.user_name),
            view.findViewById(R.id.like_lottie_view),
            view.findViewById(R.id.more_button),
            view.findViewById(R.id.union_badge),
        )
    }
}
