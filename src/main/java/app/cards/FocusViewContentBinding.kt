/*
 * Binds a gallery card from its root view in one call. bind first binds the nested header through
 * GalleryHeaderBinding.bind. It then finds the five cover views, the placeholder group, the texts
 * and the ambassador tag by id in the card root. footer is the header object under a second name.
 */
package app.cards

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.callbacks3.GalleryHeaderBinding
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.viewer.R

/**
 * The views of a gallery card (layout focus_view_content, GalleryCardView): the card [header],
 * four cover photos in a grid or one large cover (a placeholder without any), the gallery's name,
 * photo count and NSFW mark, and the "recommended by an ambassador" tag.
 */
class FocusViewContentBinding(
    private val rootView: View,
    @JvmField val header: GalleryHeaderBinding,
    @JvmField val coverPhoto1: PhotoViewV2,
    @JvmField val coverPhoto2: PhotoViewV2,
    @JvmField val coverPhoto3: PhotoViewV2,
    @JvmField val coverPhoto4: PhotoViewV2,
    @JvmField val singleCoverPhoto: PhotoViewV2,
    @JvmField val placeholderGroup: View,
    @JvmField val titleTextView: TextView,
    @JvmField val countTextView: TextView,
    @JvmField val nsfwTextView: TextView,
    @JvmField val ambassadorTagGroup: View,
) : ViewBinding {

    /** The header, under the name that the card's click listener reads. */
    @JvmField val footer: GalleryHeaderBinding = header

    /**
     * Returns the view that was passed to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The header argument is bound before the other lookups run, and its views are searched
         * only inside the gallery_header subtree.
         */
        @JvmStatic
        fun bind(view: View): FocusViewContentBinding = FocusViewContentBinding(
            view,
            GalleryHeaderBinding.bind(view.findViewById(R.id.gallery_header)),
            view.findViewById(R.id.cover_photo_1),
            view.findViewById(R.id.cover_photo_2),
            view.findViewById(R.id.cover_photo_3),
            view.findViewById(R.id.cover_photo_4),
            view.findViewById(R.id.single_cover_photo),
            view.findViewById(R.id.placeholder_group),
            view.findViewById(R.id.gallery_title),
            view.findViewById(R.id.gallery_count),
            view.findViewById(R.id.gallery_nsfw),
            view.findViewById(R.id.ambassador_tag_group),
        )
    }
}
