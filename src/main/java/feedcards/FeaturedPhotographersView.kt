/*
 * Wraps the shared featured-photographer card in a frame so it can serve as a strip row, passing
 * itself as the card's photo-click handler and forwarding each tapped photo to whatever listener
 * is set at that moment. bind hands the user straight to the card, and setInteractionEnabled
 * reaches into the card's layout to switch its follow and dismiss views.
 */
package feedcards

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.featuredphotographer.FeaturedPhotographerView

/**
 * One photographer of the home feed's featured photographers strip: the photographer's card (name, followers,
 * photos, follow), whose photo taps go to [listener].
 */
class FeaturedPhotographersView(context: Context) : FrameLayout(context), FeaturedPhotographerView.PhotoClickListener {

    /** Hears a tapped photo of a featured photographer, with the photographer's other photos. */
    interface FeaturedPhotographerViewListener : FeaturedPhotographerView.PhotoClickListener

    var listener: FeaturedPhotographerViewListener? = null

    /**
     * The context is given as the lifecycle owner only when it is one; otherwise the card gets
     * null.
     */
    private val card = FeaturedPhotographerView(context as? LifecycleOwner, context, this)

    init {
        addView(card)
    }

    fun bind(user: User) = card.bind(user)

    /** Whether the card's follow and dismiss buttons act (the feed turns them off while it can't). */
    fun setInteractionEnabled(enabled: Boolean) {
        card.findViewById<View>(R.id.follow_text)?.isEnabled = enabled
        card.findViewById<View>(R.id.dismiss_button)?.isEnabled = enabled
    }

    override fun onPhotoClicked(photo: Photo, photos: List<Photo>?) {
        listener?.onPhotoClicked(photo, photos)
    }
}
