/*
 * Routes a click on a story card to one of four behaviours picked by the action code: open the
 * story, open its creator's menu, forward to the author avatar, or toggle the like. Branches
 * reading view.story do nothing when it is null, and the menu branch also needs a creator. The
 * avatar branch calls performClick, so the avatar's own click listener handles it.
 */
package app.foryou.listeners

import android.view.View
import app.R
import app.callbacks3.GalleryHeaderBinding
import com.airbnb.lottie.LottieAnimationView
import com.ixnoto.viewer.foryou.views.QuasaTixCardView
import de.hdodenhof.circleimageview.CircleImageView

// action selects which element of the story card this listener handles
class QuasaTixCardClickListener(private val view: QuasaTixCardView, private val action: Int) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (action) {
            0 -> {
                view.story?.let { story ->
                    view.cardListener?.onStoryOpen(story)
                }
            }

            1 -> {
                view.story?.let { story ->
                    story.createdBy?.let { photographer ->
                        view.cardListener?.onUserMenuClick(clickedView, photographer)
                    }
                }
            }

            2 -> {
                ((view.binding.mergedContent as GalleryHeaderBinding).authorAvatar as CircleImageView).performClick()
            }

            else -> {
                view.story?.let { story ->
                    ((view.binding.mergedContent as GalleryHeaderBinding).likeAnimation as LottieAnimationView).apply {
                        // The clip follows the state before the toggle: an unliked story plays the
                        // like clip.
                        if (!story.liked) {
                            setAnimation(R.raw.lottie_like)
                        } else {
                            setAnimation(R.raw.lottie_unlike)
                        }
                        // Played after the animation is set, so it plays the like or unlike clip
                        // just chosen.
                        playAnimation()
                    }
                    view.story = story.withLiked(!story.liked)
                    // story is the value captured before the toggle, so the listener gets the old
                    // liked flag, not the updated view.story.
                    view.cardListener?.onStoryCardClick(clickedView, story)
                }
            }
        }
    }
}
