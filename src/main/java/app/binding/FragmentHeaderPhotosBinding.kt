/*
 * Holds the views of the discover header screen so callers reach them as fields instead of
 * repeating lookups. bind takes a root that is already inflated, and that root must itself be the
 * SwipeRefreshLayout, because it is cast directly and the cast throws ClassCastException
 * otherwise. Every other view is found by id under that root. Nothing here inflates or attaches,
 * so the caller owns both.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.photos.discover.DiscoverCoverView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.ixnoto.viewer.R

/** The views of fragment_header_photos (PhotosHeaderFragment: the discover header and its tabs). */
class FragmentHeaderPhotosBinding(
    @JvmField val swipeLayout: SwipeRefreshLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val collapsingToolbar: CollapsingToolbarLayout,
    @JvmField val coverView: DiscoverCoverView,
    @JvmField val backgroundTint: View,
    @JvmField val discoverItemBackground: ImageView,
    @JvmField val subtitle: TextView,
    @JvmField val toolbar: Toolbar,
    @JvmField val tablayout: TabLayout,
    @JvmField val viewPager: ViewPager,
) : ViewBinding {
    /**
     * The swipe layout is the root, so this returns the same view that was passed to bind.
     */
    override fun getRoot(): View = swipeLayout

    companion object {
        /**
         * Each findViewById result goes straight into a non-null constructor parameter, so a
         * missing id stops construction with a NullPointerException instead of failing later when
         * the field is used.
         */
        @JvmStatic
        fun bind(root: View) = FragmentHeaderPhotosBinding(
            root as SwipeRefreshLayout,
            root.findViewById(R.id.app_bar_layout),
            root.findViewById(R.id.collapsing_toolbar),
            root.findViewById(R.id.cover_view),
            root.findViewById(R.id.background_tint),
            root.findViewById(R.id.discover_item_background),
            root.findViewById(R.id.subtitle),
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.tablayout),
            root.findViewById(R.id.view_pager),
        )
    }
}
