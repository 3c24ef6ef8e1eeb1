package binding

import android.view.View

/**
 * The views of the search screen (layout activity_search): the pager of result pages under its
 * tabs, the search type icon, the search view and the toolbar. [kind] 4 is this layout.
 */
class GalleryHeaderBinding(
    @JvmField val root: View,
    @JvmField val viewPager: View,
    @JvmField val tabLayout: View,
    @JvmField val searchTypeImageView: View,
    @JvmField val searchView: View,
    @JvmField val toolbar: View,
    @JvmField val kind: Int,
)
