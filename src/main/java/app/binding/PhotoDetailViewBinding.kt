/*
 * Holds the photo details views from a root inflated elsewhere: bind looks up the banner, four
 * RecyclerViews and the more-details link by id. Nothing is inflated or attached here.
 */
package app.binding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.components.views.banners.BannerViewV2
import com.ixnoto.viewer.R

/**
 * The views of photo_detail_view (PhotoDetailView, the photo full screen's details): the owner's
 * banner, the quest and award rows, the camera info, the tags, the selected tags and the link to
 * more details.
 */
class PhotoDetailViewBinding(
    private val rootView: View,
    @JvmField val bannerView: BannerViewV2,
    @JvmField val relatedTags: RecyclerView,
    @JvmField val photoInfo: RecyclerView,
    @JvmField val photoTags: RecyclerView,
    @JvmField val selectedTags: RecyclerView,
    @JvmField val moreHeaderLink: View,
) : BoundView {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The four RecyclerViews share one type, so swapping two ids here still compiles and only
         * shows up as lists in the wrong places.
         */
        @JvmStatic
        fun bind(root: View) = PhotoDetailViewBinding(
            root,
            root.findViewById(R.id.banner_view),
            root.findViewById(R.id.related_tags),
            root.findViewById(R.id.photo_info),
            root.findViewById(R.id.photo_tags),
            root.findViewById(R.id.selected_tags),
            root.findViewById(R.id.more_header_link),
        )
    }
}
