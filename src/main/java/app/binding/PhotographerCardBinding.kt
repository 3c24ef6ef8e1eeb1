/*
 * Gives the photographer card view its children from a view that is already inflated. bind finds
 * each photo slot, the placeholder group, the avatar, the badge, the texts and the two buttons by
 * id, and passes them in constructor order. It implements the library's ViewBinding rather than
 * BoundView, so it fits code that expects that interface. photographerAvatar is a second reference
 * to the same CircleImageView as avatar, so either name reaches one view.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The views of a featured photographer's card (layout view_photographer_card, PhotographerCardView):
 * up to four photos in a grid or one large photo (a placeholder without any), the avatar centred on
 * the photos' lower edge, name, location, membership status, and the close and follow buttons.
 */
class PhotographerCardBinding(
    private val rootView: View,
    @JvmField val photo: PhotoViewV2,
    @JvmField val photo1: PhotoViewV2,
    @JvmField val photo2: PhotoViewV2,
    @JvmField val photo3: PhotoViewV2,
    @JvmField val singlePhoto: PhotoViewV2,
    @JvmField val placeholderGroup: View,
    @JvmField val avatar: CircleImageView,
    @JvmField val unionBadgeImageView: ImageView,
    @JvmField val nameTextView: TextView,
    @JvmField val photographerLocationTextView: TextView,
    @JvmField val statusTextView: TextView,
    @JvmField val closeButton: ImageButton,
    @JvmField val followButton: Button,
) : ViewBinding {

    /** The avatar, under the name that the card's click listener reads. */
    @JvmField val photographerAvatar: CircleImageView = avatar

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The five PhotoViewV2 slots share one type, so the compiler cannot catch a mismatch. The
         * ids must be kept in step with the parameters by hand: photo, photo1, photo2, photo3,
         * then single_photo.
         */
        @JvmStatic
        fun bind(view: View): PhotographerCardBinding = PhotographerCardBinding(
            view,
            view.findViewById(R.id.photo),
            view.findViewById(R.id.photo1),
            view.findViewById(R.id.photo2),
            view.findViewById(R.id.photo3),
            view.findViewById(R.id.single_photo),
            view.findViewById(R.id.placeholder_group),
            view.findViewById(R.id.photographer_avatar),
            view.findViewById(R.id.union_badge),
            view.findViewById(R.id.photographer_name),
            view.findViewById(R.id.photographer_location),
            view.findViewById(R.id.photographer_status),
            view.findViewById(R.id.close_button),
            view.findViewById(R.id.follow_button),
        )
    }
}
