/*
 * Binds the views of an already inflated gallery detail header: bind looks up each child by id
 * under the given root and inflates nothing. Two fields repeat other fields, so code that uses
 * either name reaches the same view object.
 */
package app.diskcache

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R
import de.hdodenhof.circleimageview.CircleImageView

/** View binding of layout gallery_detail_header, merged into its GalleryDetailHeaderView. */
class GalleryDetailHeaderBinding(
    private val rootView: View,
    @JvmField val title: TextView,
    @JvmField val gallerySubtitle: TextView,
    @JvmField val avatarView: CircleImageView,
    @JvmField val galleryAttribution: TextView,
    @JvmField val unionBadgeImageView: ImageView,
    @JvmField val ambassadorLayout: LinearLayout,
    @JvmField val ambassadorAvatar: CircleImageView,
) : ViewBinding {

    /**
     * Both names hold the same instances as avatarView and ambassadorLayout, so a change made
     * through one name shows through the other.
     */
    @JvmField val avatarImageView: CircleImageView = avatarView
    @JvmField val ambassadorTagGroup: LinearLayout = ambassadorLayout

    override fun getRoot(): View = rootView

    companion object {
        /**
         * rootView must already contain gallery_detail_header's views; every id must be found and
         * be of its field's type, or bind fails.
         */
        @JvmStatic
        fun bind(rootView: View): GalleryDetailHeaderBinding = GalleryDetailHeaderBinding(
            rootView,
            rootView.findViewById(R.id.gallery_title),
            rootView.findViewById(R.id.gallery_subtitle),
            rootView.findViewById(R.id.gallery_avatar_view),
            rootView.findViewById(R.id.gallery_attribution),
            rootView.findViewById(R.id.gallery_union_badge),
            rootView.findViewById(R.id.gallery_ambassador_layout),
            rootView.findViewById(R.id.gallery_ambassador_avatar),
        )
    }
}
