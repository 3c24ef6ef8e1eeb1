/*
 * Pages items from a REST path into a RecyclerView whose adapter and view model a subclass builds.
 * onViewCreated makes the view model, lets setupRecyclerView set the adapter, then watches pages,
 * errors and downward scrolls. Page 1 replaces the shown items and later pages are appended. New
 * parameters go through onParamsChanged, which stores them, hands a copy to the view model and
 * refreshes from page 1. The view model and adapter exist only after onViewCreated, so refresh and
 * onParamsChanged must not be called before it.
 */
package com.ixnoto.components.fragments.listfragment

import adapters.RecyclerViewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.banner.EmptyStateConfig
import app.diskcache.Identifiable
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import lists.PagedListViewModel

/**
 * A list that pages through a REST path with its parameters (the resources lists' base): the
 * subclass names the path and parameters, builds its view model and sets up the list view; this
 * class loads the first page, the next one as the list nears its end, and shows the items, the
 * empty state or the error state. With ARG_IS_SEARCH a searchable list searches its search path
 * for each query that [onSearchQueryChanged] gives.
 */
abstract class PagedListFragment<T : Identifiable> : BaseViewTrackingFragment() {

    companion object {
        const val ARG_IS_SEARCH = "PagedListFragment.ARG_IS_SEARCH"
    }

    /** The items shown, in the order their pages came in. */
    val items = ArrayList<T>()

    lateinit var adapter: RecyclerViewAdapter<T, *>

    var isSearchMode = false

    /**
     * Null until the first onParamsChanged; until then the subclass's initial parameters are used.
     */
    private var params: QueryMap? = null

    private lateinit var listViewModel: PagedListViewModel<T>

    /** The path and parameters that this list's pages are requested with. */
    val response: PagedListViewModel.PagedResponse by lazy {
        // Built on first read from the parameters of that moment and kept from then on, so later
        // onParamsChanged calls leave this object as it was.
        PagedListViewModel.PagedResponse(getResourcesPath(), getRequestParams())
    }

    /** The error state of a list that can't reach the server. */
    val offlineState: EmptyStateConfig = EmptyStateConfig.Builder()
        .setTitle(R.string.offline_title)
        .setDescription(R.string.offline_msg)
        .setImage(R.drawable.ic_noconnection)
        .build()

    /** The path that the pages are requested from. */
    abstract fun getResourcesPath(): String

    open fun getInitialParams(): QueryMap = QueryMap()

    /** The parameters of the next request: a copy of the current ones. */
    open fun getRequestParams(): QueryMap {
        val copy = QueryMap()
        // A fresh map each time, so a caller that adds a term or filter to the result leaves the
        // stored parameters untouched until it passes them back.
        copy.params.putAll((params ?: getInitialParams()).params)
        return copy
    }

    /** New parameters (a filter): the list loads again from its first page. */
    open fun onParamsChanged(newParams: QueryMap) {
        params = newParams
        // The view model gets a copy of its own, not the stored map.
        listViewModel.response.params = getRequestParams()
        refresh()
    }

    /** New parameters for the list (a parent's filter). */
    fun updateRequestParams(newParams: QueryMap) = onParamsChanged(newParams)

    /** A search list searches for [query] with its current parameters; an empty query sends nothing. */
    open fun onSearchQueryChanged(query: String?) {
        // A cleared search field sends no request and keeps the last results.
        if (query.isNullOrEmpty()) return
        val newParams = getRequestParams()
        newParams.put(query, "term")
        onParamsChanged(newParams)
    }

    fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
    }

    open fun getSearchPath(): String? = null

    open fun isSearchable(): Boolean = false

    /** A page of [newItems] items came in. */
    open fun onDataLoaded(newItems: Int) {}

    /** Sets [adapter] and the list view (layout manager, empty and error states). */
    abstract fun setupRecyclerView()

    abstract fun createListViewModel(): PagedListViewModel<T>

    /** The count of the list changed; a parent that shows it updates it. */
    open fun updateParentCount() {}

    fun refresh() = listViewModel.refresh()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_paged_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Search mode needs both the argument and a subclass that says it is searchable; with no
        // arguments it stays off.
        isSearchMode = arguments?.getBoolean(ARG_IS_SEARCH, false) == true && isSearchable()
        listViewModel = createListViewModel()
        // Must set adapter: the pages observer below uses it, and an unset lateinit throws on the
        // first page.
        setupRecyclerView()

        // The layout must hold an EmptyStateRecyclerView with this id, or this line throws.
        val recyclerView = view.findViewById<EmptyStateRecyclerView>(R.id.recycler_view)!!
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                // Fires on every downward scroll step that reaches the bottom, so loadMore can be
                // called several times in a row.
                if (dy > 0 && !list.canScrollVertically(1)) listViewModel.loadMore()
            }
        })
        // Page 1 marks a refresh, so the old items go before it: items from two pages of 20 become
        // just the new page 1's 20.
        listViewModel.pages.observe(viewLifecycleOwner, Observer { page ->
            if (page.page == 1) items.clear()
            items.addAll(page.items)
            adapter.setItems(items)
            // onDataLoaded gets the size of this page alone, not the running total.
            onDataLoaded(page.items.size)
            updateParentCount()
        })
        // Errors show the error state only over an empty list; an error on a later page leaves the
        // shown items in place.
        listViewModel.error.observe(viewLifecycleOwner, Observer { error ->
            if (error != null && items.isEmpty()) recyclerView.showErrorState()
        })
        // A view made again over a kept view model shows the pages it holds; else the first loads
        // (a search's with its first query).
        if (listViewModel.latestPage == null && !listViewModel.loading && !isSearchMode) {
            listViewModel.refresh()
        }
    }
}
