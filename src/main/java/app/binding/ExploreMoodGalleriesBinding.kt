/*
 * Inflates the demo screen that shows Explore's mood galleries row inside a NestedScrollView. The
 * row is exposed as both galleries and exploreMoodGalleriesView, which return one instance.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreMoodGalleriesView

/**
 * The views of the components demo's mood galleries screen (layout
 * explore_mood_galleries_component): Explore's mood galleries row in a scroll view.
 */
class ExploreMoodGalleriesBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val galleries: ExploreMoodGalleriesView,
) : BoundView {

    override fun getRoot(): View = rootView

    /** The galleries row, as the demo's list handler (explore.ui.ExploreMoodGalleriesCallback) names it. */
    val exploreMoodGalleriesView: ExploreMoodGalleriesView get() = galleries

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ExploreMoodGalleriesBinding {
            // A root other than NestedScrollView throws ClassCastException here. The view is
            // inflated detached and added only when attachToParent is true and a parent was given.
            val root = inflater.inflate(R.layout.explore_mood_galleries_component, parent, false) as NestedScrollView
            if (attachToParent) parent?.addView(root)
            return ExploreMoodGalleriesBinding(
                root,
                root.findViewById(R.id.explore_mood_galleries_component_view),
            )
        }
    }
}
