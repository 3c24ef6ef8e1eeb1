/*
 * Inflates the demo screen that shows Explore's featured photographers row. The row is exposed
 * under two names, featuredPhotographers and exploreFeaturedPhotographersView, and both return the
 * same instance.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreFeaturedPhotographersView

/**
 * The views of the components demo's featured photographers screen (layout
 * explore_featured_photographers_component): Explore's featured photographers row in a scroll view.
 */
class ExploreFeaturedPhotographersBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val featuredPhotographers: ExploreFeaturedPhotographersView,
) : BoundView {

    override fun getRoot(): View = rootView

    /** The photographers row, as the demo's list handler (explore.ui.ExploreFeaturedPhotographersCallback) names it. */
    val exploreFeaturedPhotographersView: ExploreFeaturedPhotographersView get() = featuredPhotographers

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExploreFeaturedPhotographersBinding {
            // The cast requires the layout's root to be a NestedScrollView. Inflating detached and
            // adding afterwards keeps the parent's layout params and makes attachment depend only
            // on attachToParent; a null parent skips it.
            val root = inflater.inflate(R.layout.explore_featured_photographers_component, parent, false) as NestedScrollView
            if (attachToParent) parent?.addView(root)
            return ExploreFeaturedPhotographersBinding(
                root,
                root.findViewById(R.id.explore_featured_photographers_component_view),
            )
        }
    }
}
