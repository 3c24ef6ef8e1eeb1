/*
 * Runs later on the view's message queue to recompute an EmptyStateRecyclerView's empty-state
 * visibility and then hide its progress bar, if it has one.
 */
package app.emptystate

import android.view.View
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView

class EmptyStateRunnable(val recyclerView: EmptyStateRecyclerView, val kind: Int) : Runnable {
    override fun run() {
        // All four branches do the same work, so the kind passed in by the observer does not
        // change the outcome.
        when (kind) {
            0 -> {
                recyclerView.updateVisibility()
                recyclerView.progressBarView?.visibility = View.GONE
            }
            1 -> {
                recyclerView.updateVisibility()
                recyclerView.progressBarView?.visibility = View.GONE
            }
            2 -> {
                recyclerView.updateVisibility()
                recyclerView.progressBarView?.visibility = View.GONE
            }
            else -> {
                recyclerView.updateVisibility()
                recyclerView.progressBarView?.visibility = View.GONE
            }
        }
    }
}
