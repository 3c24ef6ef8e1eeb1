package app.common.ui.list

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AnalyticsTracker
import app.common.ui.stream.StreamAdapter
import com.ixnoto.core.rest.RequestParam
import com.ixnoto.core.rest.RestManager
import com.ixnoto.sdk.rest.RestBinder
import com.ixnoto.sdk.rest.RestSubscriber
import com.ixnoto.ui.emptystate.EmptyStateView
import com.ixnoto.ui.rx.RecyclerViewPagination
import com.ixnoto.viewer.R
import com.ixnoto.viewer.search.SearchListener
import io.reactivex.disposables.Disposable
import java.lang.reflect.ParameterizedType
import java.util.UUID

/**
 * A list loaded page by page from a REST endpoint of the API: [getEndpoint] with [getRequestParam] (or, once a
 * search term came, [getDefaultEndpoint] with the term). The subclass sets the [adapter] (a [StreamAdapter], whose
 * item type the pages are read as) and the [listView]'s layout and states in [setupAdapter]. Scrolling to the end
 * asks for the next page through [onPageChanged]; a load that brings nothing ends in [onEmpty].
 */
abstract class ListFragment : Fragment(), SearchListener {

    var adapter: StreamAdapter<*, *>? = null
    lateinit var listView: StateRecyclerView
    lateinit var emptyView: EmptyStateView
    var trackingEnabled = true
    var searchQuery: String? = null
        private set
    val pager = Pager()

    private lateinit var refreshLayout: SwipeRefreshLayout
    private var autoRefresh = true
    private var request: RestBinder? = null
    private var pagination: RecyclerViewPagination? = null
    private var pageRequests: Disposable? = null

    abstract fun getEndpoint(): String

    /** Sets [adapter] and the list's layout and states; runs once the views are made. */
    abstract fun setupAdapter()

    /** The query of the requests: the search term when there is one. */
    open fun getRequestParam(): RequestParam =
        searchQuery?.let { RequestParam("term", it) } ?: RequestParam()

    /** The endpoint that a search goes to. */
    open fun getDefaultEndpoint(): String = getEndpoint()

    open fun isSearchable(): Boolean = false

    open fun getScreenPath(): String? = null

    open fun getTrackingProperties(): HashMap<String, Any?>? = null

    open fun onSearchStarted() {}

    /** The first page of a search came, with [photos] its items. */
    open fun onSearchResults(photos: MutableList<out Any>) {}

    /** The list was scrolled to its end: [page] is the page to come next. */
    open fun onPageChanged(page: Int) {
        loadNextPage()
    }

    /** A load brought no items. */
    open fun onEmpty(message: String?) {
        listView.refreshList()
    }

    /** Whether a pull on the list loads it again. */
    fun setAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
        if (this::refreshLayout.isInitialized) refreshLayout.isEnabled = autoRefresh
    }

    /** Loads the first page again; its items replace the list's. */
    fun reload() {
        if (view != null) load()
    }

    fun loadNextPage() {
        val request = request ?: return
        pagination?.startLoading()
        request.loadNextPage()
    }

    override fun onSearch(searchTerm: String?) {
        if (!isSearchable() || searchTerm.isNullOrEmpty()) return
        searchQuery = searchTerm
        onSearchStarted()
        reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list_state, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = view.requireViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        listView = view.requireViewById<StateRecyclerView>(R.id.recycler_view)
        emptyView = view.requireViewById<EmptyStateView>(R.id.empty_state_view)
        setupAdapter()
        refreshLayout.isEnabled = autoRefresh
        refreshLayout.setOnRefreshListener { load() }
        val pagination = RecyclerViewPagination.forRecyclerView(listView)
        this.pagination = pagination
        pageRequests = pagination.pageRequests().subscribe { onPageChanged(pager.currentPage() + 1) }
        load()
    }

    override fun onResume() {
        super.onResume()
        if (trackingEnabled) AnalyticsTracker.logEvent("Page View", getScreenPath(), getTrackingProperties(), null)
    }

    override fun onDestroyView() {
        RestManager.dispose(pageRequests)
        request?.unsubscribe()
        request = null
        super.onDestroyView()
    }

    private fun load() {
        request?.unsubscribe()
        pager.start()
        val adapter = adapter ?: return
        val request = RestBinder.builder()
            .endpoint(if (searchQuery != null) getDefaultEndpoint() else getEndpoint())
            .params(getRequestParam().params)
            .listener(listener)
            .itemType((adapter.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0])
            .paginated(true)
            .pageParam("page")
            .build()
        this.request = request
        request.subscribe()
        request.load()
    }

    private fun stopLoading() {
        refreshLayout.isRefreshing = false
        pagination?.finishLoading()
    }

    @Suppress("UNCHECKED_CAST")
    private val listener = object : RestSubscriber<Any>() {
        override fun onItemsLoaded(items: MutableList<Any>) {
            stopLoading()
            pager.loaded(1, request?.totalResults ?: items.size)
            (adapter as StreamAdapter<Any, *>).setItems(items)
            if (items.isEmpty()) onEmpty(null) else listView.refreshList()
            if (searchQuery != null) onSearchResults(items)
        }

        override fun onItemsAppended(items: MutableList<Any>) {
            stopLoading()
            if (items.isEmpty()) return
            pager.loaded(pager.currentPage() + 1, request?.totalResults ?: 0)
            (adapter as StreamAdapter<Any, *>).addItems(items)
        }

        override fun onError(e: Throwable) {
            stopLoading()
            listView.showError()
        }
    }

    /** Where the list stands: the pages loaded so far, in a session that each new first load starts. */
    class Pager {
        var page: Page? = null
            private set
        var pageSession: String = UUID.randomUUID().toString()
            private set
        private var current = 0

        fun currentPage(): Int = current

        internal fun start() {
            pageSession = UUID.randomUUID().toString()
            current = 0
        }

        internal fun loaded(number: Int, totalCount: Int) {
            current = number
            page = Page(number, totalCount)
        }
    }

    /** The last page loaded: its number, and how many items the whole list holds. */
    class Page(val number: Int, val totalCount: Int)
}

/**
 * The list of a [ListFragment]: it shows its items, or in their place [emptyStateView] bound to [emptyState] (no
 * items) or to [errorState] (the load failed and no items are shown).
 */
class StateRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    var emptyStateView: EmptyStateView? = null
    var emptyState: EmptyStateView.EmptyStateViewParams? = null
    var errorState: EmptyStateView.EmptyStateViewParams? = null

    /** The items, or the empty state when there are none. */
    fun refreshList() = show(if (isEmpty()) emptyState else null)

    /** After a failed load: the items already shown stay; with none, the error state. */
    fun showError() = show(if (isEmpty()) errorState else null)

    private fun isEmpty() = (adapter?.itemCount ?: 0) == 0

    private fun show(state: EmptyStateView.EmptyStateViewParams?) {
        val stateView = emptyStateView
        if (state == null || stateView == null) {
            visibility = View.VISIBLE
            stateView?.visibility = View.GONE
            return
        }
        stateView.bindContent(state)
        stateView.visibility = View.VISIBLE
        visibility = View.GONE
    }
}
