/*
 * Routes a ListFragment callback by [kind]. Scroll-near-end and pull-to-refresh go straight to the
 * view model, while page events from itemsSource or stateSource are unpacked in onPageEvent. There
 * the state code decides what changes: the loading footer, the adapter's rows, the refresh
 * spinner, the empty and error states, and the offline download progress.
 */
package lists

import app.diskcache.Identifiable
import app.emptystate.EmptyStateListener
import app.loading.LoadingFooterAdapter
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.rest.StateResult

/**
 * ListFragment's reactions, picked by [kind]: 0 the list was scrolled near its end (load the next
 * page), 1 the list was pulled to refresh, 2 and 3 a page event of the view model (ListViewModel's
 * itemsSource and stateSource).
 */
class ListCallback(private val fragment: ListFragment<*>, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.viewModel.loadNextPage()
            1 -> fragment.viewModel.refresh()
            else -> (value as? StateResult<*>)?.let { onPageEvent(it) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun onPageEvent(result: StateResult<*>) {
        // The adapter has to implement EmptyStateListener, or this cast throws.
        val list = fragment as ListFragment<Identifiable>
        val adapter = list.listAdapter as EmptyStateListener
        // While offline viewing keeps this feed, loading it is downloading it: the page's
        // download button shows the download running, then done.
        val offline = list.viewModel.sourceBinder?.requiresPremium == true
        when (result.state) {
            LOADING, LOADING_MORE -> {
                // Download progress begins only when the feed is kept offline. The footer shows
                // for first loads and further loads alike.
                if (offline) list.photoSource?.begin()
                (adapter as? LoadingFooterAdapter)?.showFooter()
            }
            FIRST_PAGE, NEXT_PAGE -> {
                // A missing or non-list value gives an empty page instead of failing.
                val items = (result.value as? List<*>).orEmpty()
                list.stopRefreshing()
                (adapter as? LoadingFooterAdapter)?.hideFooter()
                // The first page and the further pages go to different adapter methods.
                if (result.state == FIRST_PAGE) adapter.updateItems(items) else adapter.setItems(items)
                list.onItemsLoaded(items.filterIsInstance<Identifiable>())
                // The count is read after the adapter update, from whatever adapter the recycler
                // view holds, and is 0 when it has none.
                list.onItemCountChanged(list.recyclerView.adapter?.itemCount ?: 0)
                list.onDataChanged()
                if (offline) list.photoSource?.end()
                // Only a first page counts as a finished refresh for the refresh listener.
                if (result.state == FIRST_PAGE) list.refreshListener?.onRefresh()
            }
            COMPLETE -> {
                list.stopRefreshing()
                // The empty callback fires only when the last page has come in and the list has no
                // rows at all.
                if ((list.recyclerView.adapter?.itemCount ?: 0) == 0) list.emptyCallback?.invoke()
            }
            ERROR -> {
                list.stopRefreshing()
                // On failure the download state is reset, not ended.
                if (offline) list.photoSource?.reset()
                // The refresh listener is called on failure as well, so it hears that the refresh
                // attempt is over.
                list.refreshListener?.onRefresh()
                list.showRefreshSnackbar()
                list.onLoadError((result.value as? Throwable)?.message)
                // With nothing to show, the list's error state (its retry button) takes its place.
                if ((list.recyclerView.adapter?.itemCount ?: 0) == 0) list.recyclerView.showErrorState()
            }
        }
    }

    /**
     * These codes match what ListViewModel's PageEvents posts: 1 first page, 2 last page loaded, 3
     * loading more, 4 loading, 5 failure, 6 further page.
     */
    companion object {
        const val FIRST_PAGE = 1
        const val COMPLETE = 2
        const val LOADING_MORE = 3
        const val LOADING = 4
        const val ERROR = 5
        const val NEXT_PAGE = 6
    }
}
