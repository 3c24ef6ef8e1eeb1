/*
 * Holds the photo grid view's root, its list and its empty state. The caller finds all three and
 * passes them in, and getRoot returns that root.
 */
package app.bindings

import android.view.View
import app.viewbinding.BoundView
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView

/**
 * The views of greedo_photos_view: the photo grid and its empty state.
 */
class GreedoPhotosViewBinding(
    private val rootView: View,
    @JvmField val emptyView: EmptyStateView,
    @JvmField val photosRecyclerView: EmptyStateRecyclerView
) : BoundView {
    override fun getRoot(): View = rootView
}
