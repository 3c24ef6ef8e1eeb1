/*
 * The views of layout fragment_discover_photos_v2, looked up by id in the fragment's view (what the Kotlin Android
 * Extensions compiler plugin, which Kotlin 2 no longer has, made for this layout).
 */
package kotlinx.android.synthetic.main.fragment_discover_photos_v2

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.viewer.R

/**
 * Each getter looks the view up again in requireView, so it throws while the fragment has no view,
 * and after recreation it returns the new view.
 */
val Fragment.discover_items: RecyclerView get() = requireView().findViewById(R.id.discover_items)
val Fragment.swipe_layout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_layout)
/**
 * The requested type is only checked where the result is used, so an id on a view of another class
 * fails there with a cast error.
 */
val Fragment.discover_photos_snackbar_layout: CoordinatorLayout get() = requireView().findViewById(R.id.discover_photos_snackbar_layout)
val Fragment.empty_state_view: EmptyStateView get() = requireView().findViewById(R.id.empty_state_view)
