/*
 * Handles taps on a MoodCardView: key 0 reports a cover tap, and any other key plays the like
 * animation, toggles the card's liked state and reports the action.
 */
package app.foryou.listeners

import android.view.View
import com.ixnoto.viewer.R

class MoodCardClickListener(
    val moodCard: MoodCardView,
    val featureKey: Int
) : View.OnClickListener {
    /**
     * Nothing happens while the card has no gallery; view must be non-null when a listener is
     * called.
     */
    override fun onClick(view: View?) {
        when (featureKey) {
            0 -> {
                moodCard.gallery?.let {
                    moodCard.moodCardListener?.onMoodGalleryTapped(view!!, it)
                }
            }
            else -> {
                moodCard.gallery?.let {
                    with(moodCard.binding.likeLottieView) {
                        setAnimation(
                            if (it.liked) {
                                R.raw.anim_mood_like
                            } else {
                                R.raw.anim_mood_dislike
                            }
                        )
                        playAnimation()
                    }
                    // The card keeps the toggled copy, but the listener receives it, which is the
                    // gallery from before the toggle.
                    moodCard.gallery = it.withLiked(!it.liked)
                    moodCard.moodCardListener?.onMoodGalleryAction(view!!, it)
                }
            }
        }
    }
}
