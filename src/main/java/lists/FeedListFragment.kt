/*
 * Defines a pull-to-refresh feed list in which the subclass supplies the adapter, the view model
 * and the view lookups, and onViewCreated connects them. Loaded items and load errors flow from
 * the [FeedListViewModel] live data to the adapter, and either one hides the shimmer and stops the
 * refresh spinner. A refresh resets [loadState] to null before loading, so it starts from the
 * first page. On a return transition from the focus view, the exit callback swaps the default
 * shared element mapping for the focused photo's view, once.
 */
package lists

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.SharedElementCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.banner.EmptyStateConfig
import app.diskcache.Identifiable
import com.ixnoto.core.rest.RestRequestState
import com.ixnoto.viewer.R
import common.ViewModelCreator
import com.ixnoto.components.views.recyclerview.RecyclerAdapterBase
import com.ixnoto.components.views.recyclerview.ItemCollection

/** The items of a [FeedListFragment]: loaded from a request state (null: from the start). */
abstract class FeedListViewModel<T : Identifiable> : ViewModel() {
    /**
     * A null value means nothing has loaded yet, which is what triggers the first load in
     * onViewCreated.
     */
    val items = MutableLiveData<List<T>>()
    /**
     * The fragment reacts only to non-null values; null is ignored.
     */
    val loadError = MutableLiveData<Throwable?>()

    /**
     * Called with null for a full load, or with a saved state to continue from. The fragment
     * learns of results only through [items] and [loadError].
     */
    abstract fun load(state: RestRequestState?)
}

/**
 * A list of feed items with a pull to refresh: the subclass sets up the list ([setupRecyclerView],
 * which sets [adapter]) and makes the view model ([createViewModel]); the items it loads go to the
 * adapter. When a photo of the list was focused, its view is the shared element of the return.
 */
abstract class FeedListFragment<T : Identifiable> : Fragment() {

    /**
     * Set by setupRecyclerView. Each step casts it to RecyclerAdapterBase or ItemCollection, and a
     * failed cast just skips that step.
     */
    var adapter: RecyclerView.Adapter<*>? = null

    /** Where the next load starts (a focus view's paging hands it back); null: from the start. */
    var loadState: RestRequestState? = null

    val errorState: EmptyStateConfig = EmptyStateConfig(titleId = R.string.activity_feed_error)

    /**
     * Builds a new creator on every read, bound to the host activity. requireActivity throws when
     * the fragment is detached.
     */
    val viewModelArgs: ViewModelCreator
        get() = ViewModelCreator(requireActivity())

    /**
     * Null until onViewCreated, so loadData does nothing before then.
     */
    private var listViewModel: FeedListViewModel<T>? = null

    open fun getScreenPath(): String? = null

    open fun isPullToRefreshEnabled() = false

    /**
     * Looks up views of the inflated layout by id. onViewCreated uses it for the swipe layout,
     * which may be absent.
     */
    abstract fun findCachedView(id: Int): View?

    abstract fun clearViewCache()

    /**
     * hasFocusedPhoto gates the shared element mapping. resetFocusedPhotoId is called after one
     * mapping, so later exits use the default.
     */
    open fun hasFocusedPhoto() = false

    open fun resetFocusedPhotoId() {}

    open fun handleFocusResult(resultCode: Int, requestCode: Int, data: Intent?) {}

    /**
     * Returns the transition name and the view of the focused photo. A null pair keeps the default
     * mapping, while a null view clears the mapping without a replacement.
     */
    abstract fun getSharedElementPair(): Pair<String, View?>?

    abstract fun setupRecyclerView()

    abstract fun createViewModel(): FeedListViewModel<T>

    open fun onItemRemoved(position: Int) {}

    /** Loads the list from [loadState], with placeholder rows while it has none. */
    fun loadData() {
        (adapter as? RecyclerAdapterBase)?.showShimmerIfEmpty()
        listViewModel?.load(loadState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_albums, container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first, so [adapter] and the cached views exist before the swipe layout and the
        // observers use them.
        setupRecyclerView()
        val swipe = findCachedView(R.id.swipe_layout) as SwipeRefreshLayout?
        swipe?.isEnabled = isPullToRefreshEnabled()
        // A pull discards the saved position, so loadData starts from the first page.
        swipe?.setOnRefreshListener {
            loadState = null
            loadData()
        }
        val model = createViewModel()
        listViewModel = model
        // On each new list, the spinner stops, the shimmer hides and the adapter gets the items.
        // The unchecked cast assumes the adapter holds items of type T.
        model.items.observe(viewLifecycleOwner) { items ->
            swipe?.isRefreshing = false
            (adapter as? RecyclerAdapterBase)?.hideShimmer()
            (adapter as? ItemCollection<T>)?.setItems(items)
        }
        model.loadError.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                swipe?.isRefreshing = false
                (adapter as? RecyclerAdapterBase)?.hideShimmer()
            }
        }
        // The shared element of a return from the focus view is the focused photo's view.
        requireActivity().setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                if (!hasFocusedPhoto()) return
                // Destructuring gives the name and a view that may be null.
                val (name, shared) = getSharedElementPair() ?: return
                // Both collections are cleared so that only the focused photo takes part. When its
                // view is null, no element is shared at all.
                names.clear()
                sharedElements.clear()
                if (shared != null) {
                    names.add(name)
                    sharedElements[name] = shared
                }
                // After the reset, hasFocusedPhoto lets later exits keep the framework's default
                // mapping.
                resetFocusedPhotoId()
            }
        })
        // Only a model with no items yet loads here. A recreated view whose model already has
        // items just shows them, because the observer delivers the current value.
        if (model.items.value == null) loadData()
    }
}
