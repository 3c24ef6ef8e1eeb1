/*
 * Shows a mood gallery as a card with a cover image, title, optional description, photo count and
 * like animation, and refills it from a MoodGallery on each bind. The init block inflates the
 * layout once, sets the width, and wires cover and like taps to MoodCardClickListener keys 0 and 1
 * and the options button to DispatchingClickListener. Those listeners read and replace gallery, so
 * the field always holds the state that the card last showed or toggled.
 */
package app.foryou.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.viewer.R
import com.ixnoto.viewer.databinding.MoodCardBinding
import app.recycler.ItemBindable
import app.diskcache.Identifiable
import app.dispatch.DispatchHolder

class MoodCardView(
    context: Context,
    cardWidth: Int? = null
) : ConstraintLayout(context, null, 0), ItemBindable {
    var gallery: MoodGallery? = null
    val binding: MoodCardBinding
    var moodCardListener: MoodCardListener? = null

    init {
        // Inflating with a root attaches the layout to this view and returns the root, so the
        // binding is built from this view.
        val childView: View = LayoutInflater.from(context).inflate(R.layout.mood_card, this)
        binding = MoodCardBinding.bind(childView)

        // A given cardWidth is a fixed pixel width; null fills the parent.
        layoutParams = ViewGroup.LayoutParams(cardWidth ?: ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        binding.coverImageView.setOnClickListener(MoodCardClickListener(this, 0))
        binding.likeLottieView.setOnClickListener(MoodCardClickListener(this, 1))

        binding.optionsButton.setOnClickListener(DispatchingClickListener(1, this, context))
    }

    override fun bind(dataItem: Identifiable) {
        if (dataItem !is MoodGallery) {
            return
        }

        // An item equal to the current gallery skips the rebind, so the cover is not reloaded and
        // the like animation is not reset.
        if (gallery == dataItem) {
            return
        }

        gallery = dataItem

        binding.titleTextView.text = gallery!!.title

        val galleryDescription = gallery!!.description

        binding.descriptionTextView.text = galleryDescription
        // The description and its divider are shown or hidden together and are hidden when the
        // description is null or empty.
        binding.descriptionTextView.isVisible =
            galleryDescription.isNullOrEmpty().not()

        binding.dividerView.isVisible =
            galleryDescription.isNullOrEmpty().not()

        val galleryId = gallery!!.id

        binding.coverImageView.tag = galleryId

        val cover = gallery!!.cover

        // A gallery without a cover gives a null URL, which is still passed to the loader along
        // with the color option.
        val imageUrl = cover?.getImageUrlForSize(34)

        DispatchHolder.getInstance().loadWithOptions(
            imageUrl,
            binding.coverImageView,
            R.color.fg_normal
        )

        binding.photosCountTextView.text = gallery!!.photosNumber.toString()

        val animationRes = if (gallery!!.liked) {
            R.raw.anim_mood_like
        } else {
            R.raw.anim_mood_dislike
        }

        // Choosing the file from liked and setting progress to 0 shows the first frame of the
        // matching animation without playing it.
        with(binding.likeLottieView) {
            setAnimation(animationRes)
            progress =  0F
        }
    }

    /**
     * Stops a like animation still running when the card leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.likeLottieView.cancelAnimation()
    }
}
