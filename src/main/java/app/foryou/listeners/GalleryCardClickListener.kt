package app.foryou.listeners

import android.view.View
import app.callbacks3.GalleryHeaderBinding as CardFooterBinding
import app.feed.GalleryListener
import app.navigation.Dispatcher
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Click listener for the views of a [GalleryCardView].
 *
 * @param card : card view where the action has been done.
 * @param action : 0 -> Open gallery details / 1 -> Click on Avatar / 2 -> Click on avatar image / other -> Click on Favorite
 */
class GalleryCardClickListener(val card: GalleryCardView, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Clicking the gallery opens the Gallery Detail screen
                card.gallery?.let { gallery ->
                    card.listener?.let {
                        // The listener is cast to GalleryListener, so any other listener type
                        // throws ClassCastException. No extra flags are passed.
                        Dispatcher.startActivityWithFlags(
                            (card.listener as GalleryListener).host.fragment.requireActivity(),
                            GalleryDetailFragment::class.java, GalleryDetailFragment.makeArgs(gallery), null
                        )
                    }
                }
            }
            1 -> {
                card.listener?.let {
                    (card.listener as GalleryListener).onUserClicked(card.gallery?.user, v)
                }
            }
            2 -> {
                ((card.binding.footer as CardFooterBinding).avatarImage as CircleImageView).performClick()
            }
            else -> {
                // When Clicking on the favorite icon, we need to :
                // 1. Play animation
                // 2. Update the Gallery's favorite property
                card.gallery?.let { gallery ->
                    val likeAnimationRes = when (gallery.liked) {
                        true -> 2131886087
                        else -> 2131886083
                    }

                    ((card.binding.footer as CardFooterBinding).likeAnimation as LottieAnimationView).setAnimation(likeAnimationRes)
                    ((card.binding.footer as CardFooterBinding).likeAnimation as LottieAnimationView).playAnimation()

                    // card.gallery is replaced with a copy that has liked inverted. The local
                    // gallery handed to the card menu below still has the old liked value.
                    card.gallery = gallery.withLiked(!gallery.liked)

                    // The card menu is only reached when a listener is set. The favorite toggle
                    // above happens either way.
                    card.listener?.let {
                        (card.listener as GalleryListener).host.cardMenuListener?.showCardMenu(
                            ForYouFeedTypeEnum.GALLERY, gallery, v
                        )
                    }
                }
            }
        }
    }
}
