/*
 * Applies view-model results and user events to ActivityFragment, chosen by type. Type 0 renders
 * the paged activity list into activityAdapter, and type 2 renders the single stats item into
 * headerAdapter. Type 1 reloads both and stops the refresh indicator. Types 3, 4 and any other
 * type pass a clicked ActivityNotificationItem to handleActivityClick. The list and the header
 * share emptyStateView and swipeRefreshLayout, so each result branch resets the spinner and the
 * footer and decides whether the empty view shows.
 */
package activities

import android.view.View
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.rest.ResultStatus
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.bell.ActivityFragment

class ActivityFragmentObserver(
    private val fragment: ActivityFragment,
    private val type: Int
) : Function1<Any?, Unit> {

    override operator fun invoke(it: Any?) {
        when (type) {
            0 -> {
                val result = it as StateResult<*>
                when (result.status) {
                    // The footer shows progress only on a first load; it stays hidden when the
                    // list already has items or the swipe spinner is showing, so only one
                    // indicator appears.
                    ResultStatus.LOADING -> fragment.activityAdapter?.let { it2 ->
                        if (it2.getItemCount() == 0 && !fragment.binding.swipeRefreshLayout.isRefreshing) {
                            fragment.binding.emptyStateView.setVisibility(View.GONE)
                            fragment.activityAdapter?.showFooter()
                        }
                    }
                    ResultStatus.LOADING_MORE -> fragment.activityAdapter?.showFooter()
                    ResultStatus.SUCCESS -> {
                        val items = result.data
                        fragment.activityAdapter?.let { it3 ->
                            val newItems = (items as Collection<ActivityItem>).toMutableList()
                            it3.items = newItems
                            it3.notifyDataSetChanged()
                        }
                        fragment.binding.swipeRefreshLayout.setRefreshing(false)
                        fragment.activityAdapter?.hideFooter()
                        // An empty first page shows the no-activities state instead of a blank
                        // list.
                        if ((items as List<*>).isEmpty()) {
                            fragment.binding.emptyStateView.setState(fragment.noActivitiesState)
                            fragment.binding.emptyStateView.setVisibility(View.VISIBLE)
                        } else {
                            fragment.binding.emptyStateView.setVisibility(View.GONE)
                        }
                    }
                    ResultStatus.LOADED_MORE -> {
                        fragment.activityAdapter?.let {
                            val list = result.data as List<ActivityItem>
                            if (list.isNotEmpty()) {
                                // Insertion starts at the old count: with 20 items and 10
                                // appended, rows 20 to 29 are reported as inserted.
                                val startPosition = it.getItemCount()
                                // The observer always stores a mutable list in items.
                                (it.items as MutableList<Any?>).addAll(list)
                                it.notifyItemRangeInserted(startPosition, list.size)
                            }
                        }
                        fragment.binding.swipeRefreshLayout.setRefreshing(false)
                        fragment.activityAdapter?.hideFooter()
                        // An appended page follows items already shown, so this branch always
                        // hides the empty view.
                        fragment.binding.emptyStateView.setVisibility(View.GONE)
                    }
                    ResultStatus.ERROR -> {
                        fragment.binding.swipeRefreshLayout.setRefreshing(false)
                        fragment.activityAdapter?.hideFooter()
                        val activityAdapter = fragment.activityAdapter
                        // The network error state replaces only an empty list; when items are
                        // already shown, the snackbar alone reports the failure.
                        if (activityAdapter != null && activityAdapter.items.size == 0) {
                            fragment.binding.emptyStateView.setState(fragment.networkErrorState)
                            fragment.binding.emptyStateView.setVisibility(View.VISIBLE)
                        } else {
                            fragment.binding.emptyStateView.setVisibility(View.GONE)
                        }
                        fragment.showActivitiesSnackbar()
                    }
                    else -> {}
                }
            }
            1 -> {
                val position = it as Int?
                fragment.viewModel.refresh()
                fragment.viewModel.loadLastSevenDaysStats()
                // The indicator is stopped at once, so later LOADING results find it off and may
                // show the adapter footers instead.
                fragment.binding.swipeRefreshLayout.setRefreshing(false)
            }
            2 -> {
                val result = it as StateResult<*>
                when (result.status) {
                    ResultStatus.LOADING -> {
                        // Unlike the list branch, the item count is not checked, so the header
                        // footer shows on every load that is not a swipe refresh.
                        if (!fragment.binding.swipeRefreshLayout.isRefreshing) {
                            fragment.binding.emptyStateView.setVisibility(View.GONE)
                            fragment.headerAdapter?.showFooter()
                        }
                    }
                    ResultStatus.SUCCESS -> {
                        fragment.binding.swipeRefreshLayout.setRefreshing(false)
                        fragment.headerAdapter?.hideFooter()
                        fragment.binding.emptyStateView.setVisibility(View.GONE)
                        fragment.headerAdapter?.let { adapter ->
                            val newItems = arrayListOf(result.data as ActivityItem)
                            adapter.items = newItems
                            adapter.notifyDataSetChanged()
                        }
                    }
                    ResultStatus.ERROR -> {
                        fragment.binding.swipeRefreshLayout.setRefreshing(false)
                        fragment.headerAdapter?.hideFooter()
                        val headerAdapter = fragment.headerAdapter
                        if (headerAdapter != null && headerAdapter.items.size == 0) {
                            // The header's empty case uses connectionErrorState, not the list's
                            // networkErrorState.
                            fragment.binding.emptyStateView.setState(fragment.connectionErrorState)
                            fragment.binding.emptyStateView.setVisibility(View.VISIBLE)
                        } else {
                            fragment.binding.emptyStateView.setVisibility(View.GONE)
                        }
                        fragment.showActivitiesSnackbar()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                val item = it as ActivityNotificationItem
                // Type 3, type 4 and every other type differ only in the second argument they
                // pass: 0, 1 or 2.
                fragment.handleActivityClick(item, 0)
            }
            4 -> {
                val item = it as ActivityNotificationItem
                fragment.handleActivityClick(item, 1)
            }
            else -> {
                val item = it as ActivityNotificationItem
                fragment.handleActivityClick(item, 2)
            }
        }
    }
}
