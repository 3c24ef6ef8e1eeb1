/*
 * Holds a layout's ConstraintLayout root, seven views and an int, and exposes four of the views
 * again under other field names. The alias fields are set once from the constructor values, so
 * each alias and its source always refer to the same view object.
 */
package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of the explore tab's layout (fragment_explore, ExploreFragment): the offline banner,
 * the sections' container, the header's title, unread dot, bell and search button, the scroll view
 * and the pull-to-refresh layout. [kind] is the layout's number in the callers (7 = explore).
 */
class LayoutBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val emptyState: View,
    @JvmField val contentLayout: View,
    @JvmField val dividerView: View,
    @JvmField val imageView: View,
    @JvmField val scrollView: View,
    @JvmField val button: View,
    @JvmField val refreshLayout: View,
    @JvmField val kind: Int,
) : ViewBinding {

    /** The offline banner, as ExploreFragment's section callbacks name it. */
    @JvmField val emptyStateView: View = emptyState

    /** The sections' container, as ExploreFragment's section callbacks name it. */
    @JvmField val container: View = contentLayout

    /** The pull-to-refresh layout, as the refresh listener (FragmentRefreshListener kind 4) names it. */
    @JvmField val unionBadgeImageView: View = refreshLayout

    /** The header's bell and its unread dot, as the signed-in user's observer (PhotoUserBinder kind 3) names them. */
    @JvmField val itemStore: View = imageView
    /**
     * Set from dividerView, so both fields hold one view.
     */
    @JvmField val notificationBadgeView: View = dividerView

    /**
     * The root field keeps its ConstraintLayout type, while getRoot widens it to View for
     * ViewBinding.
     */
    override fun getRoot(): View = root
}
