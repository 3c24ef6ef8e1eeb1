/*
 * Click handler for a categories retry view that starts a new fetch through the fragment's view
 * model.
 */
package app.explore2

import android.view.View
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.explore.indexpage.TopCategoriesFragment

/**
 * Mode 0 retries in place and shows the progress bar; any other mode only retries.
 */
class RetryClickListener(private val fragment: TopCategoriesFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                fragment.viewModel.loadCategories()
                // The cast throws ClassCastException if the binding's recyclerView is not an
                // EmptyStateRecyclerView; the empty-state and progress views are optional and
                // skipped when null.
                val recyclerView = fragment.binding.recyclerView as EmptyStateRecyclerView
                recyclerView.emptyStateView?.visibility = View.GONE
                recyclerView.visibility = View.GONE
                recyclerView.progressBarView?.visibility = View.VISIBLE
            }
            else->{
                fragment.viewModel.loadCategories()
            }
        }
    }
}
