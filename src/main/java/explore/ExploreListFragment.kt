/*
 * Base fragment for Explore's paged lists. onViewCreated builds the subclass's view model, lets
 * the subclass set up the list, wires pull-to-refresh and end-of-list loading, then observes pages
 * and errors. Pages from the view model go into the adapter's items, page 1 replacing what was
 * there. Each page is reported to listPager, and the new item count goes to updateEmptyState. A
 * failed load shows the offline error state only when the list is empty.
 */
package explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import app.banner.EmptyStateConfig
import app.diskcache.Identifiable
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R
import feed.ListPager
import lists.PagedListViewModel

/**
 * Explore's index lists (the featured blogs): the subclass makes the view model of its pages over [createRestSource]
 * in [createViewModel] and sets [listAdapter] and the list's states in [setupRecyclerView]. This class loads the
 * first page, the next one at the list's end and the first again on a pull (when [isPullToRefreshEnabled]); it puts
 * each page's items in the adapter, hands the page to the screen's pager and the count to [updateEmptyState], and
 * shows the error state when a load fails with nothing shown.
 */
abstract class ExploreListFragment<T : Identifiable> : androidx.fragment.app.Fragment() {

    /** The rows of a list: [items] in the order their pages came in. */
    abstract class ItemsAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = ArrayList<T>()
    }

    /**
     * Must be set by setupRecyclerView before pages are observed, or the first page's items.clear
     * fails on the uninitialized property.
     */
    lateinit var listAdapter: ItemsAdapter<T>

    var listPager: ListPager? = null

    /**
     * Created in onViewCreated before any listener or observer uses it.
     */
    private lateinit var listViewModel: PagedListViewModel<T>

    /**
     * Looked up in the current view on each access, so it is valid only between onCreateView and
     * onDestroyView.
     */
    val recyclerView: EmptyStateRecyclerView
        get() = findCachedView(R.id.recycler_view) as EmptyStateRecyclerView

    /** The state of a list that could not be loaded. */
    val errorState: EmptyStateConfig = EmptyStateConfig.Builder()
        .setTitle(R.string.offline_title)
        .setDescription(R.string.offline_msg)
        .setImage(R.drawable.ic_noconnection)
        .build()

    abstract fun setupRecyclerView()

    abstract fun createViewModel(): PagedListViewModel<T>

    /** The REST client that the list's view model requests its pages from. */
    open fun createRestSource(): RestManager = RestManager.getInstance()

    open fun emptyStateView(): View? = findCachedView(R.id.empty_state_view)

    open fun getScreenPath(): String? = null

    open fun isPullToRefreshEnabled() = false

    /** A page came in: [itemCount] items are in the list, [emptyState] the state shown when there are none. */
    open fun updateEmptyState(animate: Boolean, emptyState: EmptyStateConfig, itemCount: Int) {
        // The default only redraws the rows. Subclasses override it to show or hide the empty
        // state for the given count.
        listAdapter.notifyDataSetChanged()
    }

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    /** Shows the pages of the view model as they come in, and the error state for a failed load of an empty list. */
    open fun observeBlogUpdates() {
        // Observers use viewLifecycleOwner, so they are dropped with the view and added again for
        // a recreated one.
        val refreshLayout = findCachedView(R.id.swipe_layout) as SwipeRefreshLayout
        listViewModel.pages.observe(viewLifecycleOwner) { page ->
            refreshLayout.isRefreshing = false
            // Page 1 means a first load or a refresh, so the earlier rows are replaced rather than
            // appended.
            if (page.page == 1) listAdapter.items.clear()
            listAdapter.items.addAll(page.items)
            listPager?.onPageLoaded(page.page, page.hasMore)
            val emptyState = recyclerView.emptyState
            // animate is true only for pages after the first. For example, page 1 with no items
            // calls updateEmptyState(false, state, 0).
            if (emptyState != null) updateEmptyState(page.page > 1, emptyState, listAdapter.items.size)
            else listAdapter.notifyDataSetChanged()
        }
        listViewModel.error.observe(viewLifecycleOwner) { error ->
            refreshLayout.isRefreshing = false
            // When rows are already shown, a failed load or load-more leaves them as they are and
            // only stops the spinner.
            if (error != null && listAdapter.items.isEmpty()) recyclerView.showErrorState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_explore_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before setupRecyclerView and the listeners below, which all
        // use it.
        listViewModel = createViewModel()
        setupRecyclerView()
        val refreshLayout = findCachedView(R.id.swipe_layout) as SwipeRefreshLayout
        // The refresh listener is attached either way, but a disabled layout never fires it.
        refreshLayout.isEnabled = isPullToRefreshEnabled()
        refreshLayout.setOnRefreshListener { listViewModel.refresh() }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                // Fires once the list is scrolled down to its end. Each further downward scroll
                // event there calls loadMore again.
                if (dy > 0 && !list.canScrollVertically(1)) listViewModel.loadMore()
            }
        })
        observeBlogUpdates()
        // Loads only when the view model has no page and no load running, so a retained view model
        // does not reload when the view is recreated.
        if (listViewModel.latestPage == null && !listViewModel.loading) listViewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view on every resume, with a null path unless the subclass overrides
        // getScreenPath.
        AnalyticsTracker.logEvent("Page View", getScreenPath(), null, null)
    }
}
