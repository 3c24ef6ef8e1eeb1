/*
 * Keeps a RecyclerView in step with its adapter's data changes, in one of two modes chosen by
 * `kind`. In kind 0 the view must be an EmptyStateRecyclerView. Full changes and removals
 * re-render its bindable empty state at once. Full changes, inserts, moves and removals also post
 * an EmptyStateRunnable, which recomputes empty-state visibility after the current call. In other
 * kinds the observer calls requestLayout, skipping events with a count below 1 and same-position
 * moves; range updates and restoration-policy changes do so only for kind 1.
 */
package app.emptystate

import androidx.recyclerview.widget.RecyclerView
import app.banner.BindableEmptyState
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView

// kind 0 refreshes an EmptyStateRecyclerView's empty state; any other kind asks the
// RecyclerView itself for a layout pass on adapter changes.
class EmptyStateDataObserver(val recyclerView: RecyclerView, val kind: Int) : RecyclerView.AdapterDataObserver() {

    // The RecyclerView applies adapter updates in its next layout pass.
    fun scheduleUpdate() {
        recyclerView.requestLayout()
    }

    /**
     * Only kind 1 responds here; kind 0 and every other kind ignore policy changes.
     */
    override fun onStateRestorationPolicyChanged() {
        when (kind) {
            0 -> return
            1 -> {
                // Layout is requested only when the adapter can restore state; a held-back restore
                // can then go ahead.
                val adapter = recyclerView.adapter
                if (adapter != null && adapter.stateRestorationPolicy != RecyclerView.Adapter.StateRestorationPolicy.PREVENT) {
                    recyclerView.requestLayout()
                }
                return
            }
            else -> return
        }
    }


    override fun onChanged() {
        when (kind) {
            0 -> {
                // Kind 0 requires the observed view to be an EmptyStateRecyclerView; any other
                // RecyclerView makes this cast throw ClassCastException.
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                if (emptyRecyclerView.emptyStateView is BindableEmptyState && emptyRecyclerView.emptyState != null) {
                    val bindableEmptyState =
                        emptyRecyclerView.emptyStateView as BindableEmptyState
                    val emptyState = emptyRecyclerView.emptyState!!
                    bindableEmptyState.renderEmptyState(emptyState)
                }
                // Posting defers updateVisibility until the message queue runs it, after the
                // adapter has finished notifying; every runnable kind does the same work.
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 3))
                return
            }
            else -> {
                // A full data change asks for a new layout pass.
                recyclerView.requestLayout()
                return
            }
        }
    }

    /**
     * Only kind 1 schedules a layout here. Other kinds, kind 0 included, go to the base
     * implementation, which forwards to the two-argument overload; this class leaves that overload
     * unchanged, so it does nothing.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        when (kind) {
            1 -> {
                // A count below 1, for example itemCount 0, describes no changed rows, so no
                // layout is requested.
                if (itemCount < 1) {
                    return
                }
                scheduleUpdate()
                return
            }
            else -> {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                return
            }
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        when (kind) {
            // Unlike full changes and removals, insertion does not re-render the empty state; it
            // only rechecks visibility.
            0 -> {
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 2))
                return
            }
            else -> {
                if (itemCount < 1) {
                    return
                }
                scheduleUpdate()
                return
            }
        }
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        when (kind) {
            0 -> {
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 0))
                return
            }
            else -> {
                // A move to the same position changes nothing and is not scheduled.
                if (fromPosition == toPosition) {
                    return
                } else {
                    scheduleUpdate()
                    return
                }
            }
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        when (kind) {
            0 -> {
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                // The empty state is re-rendered only when the empty view can bind it and an empty
                // state is set; the visibility update is posted either way.
                if (emptyRecyclerView.emptyStateView is BindableEmptyState && emptyRecyclerView.emptyState != null) {
                    val bindableEmptyState =
                        emptyRecyclerView.emptyStateView as BindableEmptyState
                    val emptyState = emptyRecyclerView.emptyState!!
                    bindableEmptyState.renderEmptyState(emptyState)
                }
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 1))
                return
            }
            else -> {
                if (itemCount < 1) {
                    return
                }
                scheduleUpdate()
                return
            }
        }
    }
}
