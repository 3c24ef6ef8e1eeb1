/*
 * Ties the notifications screen's views to typed fields, looked up once by id. inflate builds the
 * layout and optionally adds it to a parent, then bind finds every view. swipeRefreshLayout is a
 * second name for the same SwipeRefreshLayout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewbinding.BoundView
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.viewer.R

/**
 * The views of the notifications screen (layout fragment_activities): the pull-to-refresh layout
 * around the scroll view that holds the stats header list and the activity list, their empty and
 * error states, and the snackbar container.
 */
class ActivityFragmentBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val activitiesSwipeLayout: SwipeRefreshLayout,
    @JvmField val activitiesNestScroll: NestedScrollView,
    @JvmField val contentView: View,
    @JvmField val singleDirectionRecyclerView: RecyclerView,
    @JvmField val statsErrorView: View,
    @JvmField val activitiesRecyclerView: RecyclerView,
    @JvmField val emptyStateView: EmptyStateView,
    @JvmField val footerView: View,
    @JvmField val activitiesSnackbarLayout: CoordinatorLayout,
) : BoundView {

    /** The pull-to-refresh layout under the name that the list observers use. */
    @JvmField
    val swipeRefreshLayout: SwipeRefreshLayout = activitiesSwipeLayout

    /**
     * The root is typed as CoordinatorLayout, so callers get it without a cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * The parent is still passed to the inflater so the root gets its layout params, but the
         * root is added only when attachToParent is true.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityFragmentBinding =
            bind(inflater.inflate(R.layout.fragment_activities, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The layout's root must be a CoordinatorLayout, or the cast throws. The arguments are
         * positional, so two RecyclerViews or two plain Views swapped here would still compile and
         * bind the wrong views.
         */
        @JvmStatic
        fun bind(view: View): ActivityFragmentBinding = ActivityFragmentBinding(
            view as CoordinatorLayout,
            view.findViewById(R.id.activities_swipe_layout),
            view.findViewById(R.id.activities_nest_scroll),
            view.findViewById(R.id.activities_content_view),
            view.findViewById(R.id.single_direction_recycler_view),
            view.findViewById(R.id.stats_error_view),
            view.findViewById(R.id.activities_recycler_view),
            view.findViewById(R.id.activities_empty_state_view),
            view.findViewById(R.id.activities_footer_view),
            view.findViewById(R.id.activities_snackbar_layout),
        )
    }
}
