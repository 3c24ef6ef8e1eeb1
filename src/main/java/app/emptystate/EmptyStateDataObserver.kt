package app.emptystate

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b0_2
import app.banner.BindableEmptyState
import app.banner.EmptyState
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView

// kind 0 refreshes an EmptyStateRecyclerView's empty state; any other kind queues
// adapter changes on the RecyclerView itself.
class EmptyStateDataObserver(val recyclerView: RecyclerView, val kind: Int) : b0_2() {

    // Runs the queued updates on the next animation frame when possible, otherwise through a layout pass.
    fun scheduleUpdate() {
        // Posting on the animation frame needs the static flag plus both view flags; if any is
        // false, the else branch marks the updates and requests a layout pass instead.
        if (RecyclerView.T0 && recyclerView.u && recyclerView.t) {
            recyclerView.postOnAnimation(recyclerView.j)
        } else {
            // Without this flag, the layout pass would not apply the queued adapter updates.
            recyclerView.B = true
            recyclerView.requestLayout()
        }
    }

    override fun g() {
        when (kind) {
            // Kind 0 ignores this event, since the empty-state observer has nothing to refresh
            // here.
            0 -> return
            1 -> {
                // Layout is requested only when e is set and the adapter can restore state; a
                // held-back restore can then go ahead.
                if (recyclerView.e != null) {
                    val adapter = recyclerView.n
                    if (adapter != null && adapter.canRestoreState()) {
                        recyclerView.requestLayout()
                    }
                }
                return
            }
            else -> return
        }
    }


    override fun a() {
        when (kind) {
            0 -> {
                // Kind 0 requires an EmptyStateRecyclerView; any other RecyclerView would throw
                // here.
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                // Binding happens only when the empty view can bind and an empty state is set, so
                // a null state never reaches bind.
                if (emptyRecyclerView.emptyStateView is BindableEmptyState<*> && emptyRecyclerView.emptyState != null) {
                    val bindableEmptyState =
                        emptyRecyclerView.emptyStateView as BindableEmptyState<EmptyState>
                    val emptyState = emptyRecyclerView.emptyState!!
                    bindableEmptyState.bind(emptyState)
                }
                // The refresh is posted, not run at once, so visibility is checked after the
                // adapter finishes its change.
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 3))
                return
            }
            else -> {
                recyclerView.k(null)
                // A full data change drops the queued updates; layout is requested only when no
                // updates are still pending, because a schedule already exists otherwise.
                recyclerView.v0.f = true
                recyclerView.Z(true)
                if (recyclerView.f.hasPendingUpdates()) {
                    return
                }
                recyclerView.requestLayout()
                return
            }
        }
    }

    override fun c(positionStart: Int, itemCount: Int, payload: Any?) {
        when (kind) {
            1 -> {
                recyclerView.k(null)
                val updateOp = recyclerView.f
                // Counts below 1 are dropped, so a zero-item change never schedules work.
                if (itemCount < 1) {
                    return
                }
                // Type 4 is a range change carrying the payload; its bit is ORed into the types
                // already seen.
                updateOp.pendingUpdates.add(updateOp.obtainUpdateOp(payload, 4, positionStart, itemCount))
                updateOp.existingUpdateTypes = updateOp.existingUpdateTypes or 4
                // Only the first queued op schedules; later ops join the pass already asked for.
                if (updateOp.pendingUpdates.size == 1) {
                    scheduleUpdate()
                }
                return
            }
            else -> {
                super.c(positionStart, itemCount, payload)
                return
            }
        }
    }

    override fun d(positionStart: Int, itemCount: Int) {
        when (kind) {
            0 -> {
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                // A posted refresh lets the empty view reappear once removals leave the list
                // empty.
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 2))
                return
            }
            else -> {
                recyclerView.k(null)
                val updateOp = recyclerView.f
                if (itemCount < 1) {
                    return
                }
                // Type 1 is an insert; a count of 0 is ignored above.
                updateOp.pendingUpdates.add(updateOp.obtainUpdateOp(null, 1, positionStart, itemCount))
                updateOp.existingUpdateTypes = updateOp.existingUpdateTypes or 1
                if (updateOp.pendingUpdates.size == 1) {
                    scheduleUpdate()
                }
                return
            }
        }
    }

    override fun e(fromPosition: Int, toPosition: Int) {
        when (kind) {
            0 -> {
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 0))
                return
            }
            else -> {
                recyclerView.k(null)
                val updateOp = recyclerView.f
                // A move to the same position changes nothing and is not queued. Type 8 stores
                // fromPosition and toPosition, not a count.
                if (fromPosition == toPosition) {
                    return
                } else {
                    updateOp.pendingUpdates.add(updateOp.obtainUpdateOp(null, 8, fromPosition, toPosition))
                    updateOp.existingUpdateTypes = updateOp.existingUpdateTypes or 8
                    if (updateOp.pendingUpdates.size == 1) {
                        scheduleUpdate()
                    }
                    return
                }
            }
        }
    }

    override fun f(positionStart: Int, itemCount: Int) {
        when (kind) {
            0 -> {
                val emptyRecyclerView = recyclerView as EmptyStateRecyclerView
                // Rebinding before the refresh lets the empty view show current content when
                // removals empty the list.
                if (emptyRecyclerView.emptyStateView is BindableEmptyState<*> && emptyRecyclerView.emptyState != null) {
                    val bindableEmptyState =
                        emptyRecyclerView.emptyStateView as BindableEmptyState<EmptyState>
                    val emptyState = emptyRecyclerView.emptyState!!
                    bindableEmptyState.bind(emptyState)
                }
                emptyRecyclerView.post(EmptyStateRunnable(emptyRecyclerView, 1))
                return
            }
            else -> {
                recyclerView.k(null)
                val updateOp = recyclerView.f
                if (itemCount < 1) {
                    return
                }
                // Type 2 is a removal; like the other ops, only the first pending op triggers
                // scheduleUpdate.
                updateOp.pendingUpdates.add(updateOp.obtainUpdateOp(null, 2, positionStart, itemCount))
                updateOp.existingUpdateTypes = updateOp.existingUpdateTypes or 2
                if (updateOp.pendingUpdates.size == 1) {
                    scheduleUpdate()
                }
                return
            }
        }
    }
}
