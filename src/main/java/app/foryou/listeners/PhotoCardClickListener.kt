/*
 * Handles taps on a PhotoCardView by feature key: 0 opens the photo, 1 opens the menu for the
 * photo's user, 2 passes the tap on to the header avatar, and any other key plays the like
 * animation and toggles the like. Keys 0, 1 and the like key do nothing while the card has no
 * photo.
 */
package app.foryou.listeners

import android.view.View
import app.callbacks3.GalleryHeaderBinding as CardHeaderBinding
import com.ixnoto.viewer.R
import com.ixnoto.viewer.foryou.views.PhotoCardView

class PhotoCardClickListener(
    val card: PhotoCardView,
    val featureKey: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (featureKey) {
            0 -> {
                card.photo?.let {
                    card.listener?.onPhotoOpenFocus(view!!, it)
                }
            }
            1 -> {
                card.photo?.let { photo ->
                    photo.user?.let { user ->
                        card.listener?.onUserMenuClick(user, view!!)
                    }
                }
            }
            // performClick runs whatever listener the avatar view has, so this key behaves exactly
            // like an avatar tap.
            2 -> {
                (card.binding.f as CardHeaderBinding).avatarImageView.performClick()
            }
            else -> {
                card.photo?.let { photo ->
                    with((card.binding.f as CardHeaderBinding).likeLottieView) {
                        // The animation is chosen from the state before the toggle.
                        setAnimation(
                            if (photo.isLiked) {
                                R.raw.anim_gallery_like
                            } else {
                                R.raw.anim_gallery_dislike
                            }
                        )
                        playAnimation()
                    }
                    // The like count follows the toggle: a liked photo with 10 likes becomes
                    // unliked with 9, and an unliked one with 10 becomes liked with 11. The
                    // listener below gets the photo as it was before.
                    card.photo = photo.withLiked(photo.isLiked.not())
                        .withLikesCount(
                            photo.likesCount + if (photo.isLiked) -1 else 1
                        )
                    card.listener?.onPhotoViewed(view!!, photo)
                }
            }
        }
    }
}
