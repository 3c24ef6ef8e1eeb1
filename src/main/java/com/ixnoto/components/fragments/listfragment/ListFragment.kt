/*
 * Shows a paged list of Identifiable items in a recycler view, backed by a ListViewModel that is
 * created on first use. buildPageRequest turns the list or search endpoint and its query params
 * into a PhotoFeedLoader. createViewModel hands that loader to the view-model factory, and search
 * passes a new one to bindSource, which swaps the view model's source and reloads. onViewCreated
 * reads the arguments, calls setUpAdapter, subscribes the endless-scroll and swipe-refresh streams
 * into one disposable group and then observes the view model; onDestroyView undoes these steps.
 * When the bound loader requires premium, two membership observers are added to the FeedStore on
 * view creation and removed on view destruction.
 */
package com.ixnoto.components.fragments.listfragment

import app.emptystate.EmptyStateListener as ItemAdapter
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import app.banner.EmptyStateConfig
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.feed.FunctionConsumer as ConsumerAdapter
import app.binding.FragmentAlbumsBinding
import com.ixnoto.utils.rx.EndlessScrollEmitter.Companion as EndlessScrollFactory
import app.system.NetworkMonitorProvider
import app.discover2.ViewModelFactory
import app.renvirio.ui.PhotosScrollListener
import app.scroll.PhotosFragmentMarker
import app.scroll.ScrollHideAnimator
import app.scroll.ScrollToTop
import lists.ListAction
import lists.ListCallback
import lists.ListViewModel
import lists.MembershipObserver
import app.loading.LoadingFooterAdapter as LoadingAdapter
import app.ui.messages.Snackbars
import com.google.android.material.snackbar.Snackbar as NoticeBar
import app.feed.images.FunctionObserver
import com.ixnoto.utils.rx.EndlessScrollEmitter
import com.ixnoto.utils.rx.SwipeRefreshObservable
import androidx.lifecycle.ViewModelProvider as AuthSession
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import app.ui.animation.OnRefreshListener as RefreshTask
import ui.scroll.ScrollListener
import app.discover.SearchResultsFragment
import app.scroll.DownloadEventListener

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnoto.components.behaviors.SnackbarLayoutBehavior
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.RequestState
import com.ixnoto.core.rest.RestManager as RestLogger
import com.ixnoto.core.rest.Transformer
import com.ixnoto.greedolayout.GreedoLayoutManager
import app.util.CommonHelpers

import java.util.Collections
import java.util.HashMap

/**
 * Subclasses supply getEndpoint and setUpAdapter, and setUpAdapter must assign the lateinit
 * listAdapter, because stopRefreshing reads it and would throw if it were unset.
 */
abstract class ListFragment<T : Identifiable> :
    ScrollableFragment(), ScrollToTop, PhotosFragmentMarker, SearchResultsFragment {

    /**
     * Assigned in onCreateView and never cleared, so reading it before that throws, and after
     * onDestroyView it still points at the old view.
     */
    lateinit var binding: FragmentAlbumsBinding
    /**
     * Built on demand by showRefreshSnackbar and reused while it exists; onDestroyView dismisses
     * it and nulls it, so each new view gets its own snackbar.
     */
    var snackbar: NoticeBar? = null
    @set:JvmName("assignRefreshListener") // setRefreshListener(...) below also refreshes
    var refreshListener: RefreshTask? = null
    /**
     * Set to true by bindSource; nothing in this class sets it back to false.
     */
    var hasBoundSource = false
    /**
     * Read once in the init block from the current user, or -1 when there is none; it keys the
     * Membership used for the premium observers.
     */
    val currentUserId: Int
    var emptyCallback: (() -> Unit)? = null
    var delegate: Any? = null
    var photoSource: DownloadEventListener? = null

    /**
     * The same observer instances must be passed to both addListener in onViewCreated and
     * removeListener in onDestroyView; a new instance would leave the old one registered.
     */
    val userMembershipObserver = MembershipObserver(this, 1)

    val defaultMembershipObserver = MembershipObserver(this, 0)

    /**
     * Built once per fragment instance, with its button handler bound to this fragment through a
     * ListAction.
     */
    val adapterConfig: EmptyStateConfig =
        BannerParamsBuilder().apply {
            titleRes = 2131952842
            subtitleRes = 2131951786
            iconRes = 2131231255
            buttonTextRes = 2131953115
            onButtonClick = ListAction(this@ListFragment, 0)
        }.build()

    /**
     * The factory runs on the first read of viewModel, so the choice between search and list mode
     * comes from isSearchMode at that moment; in onViewCreated, isSearchMode is set from the
     * arguments before this class reads viewModel.
     */
    val viewModelLazy: Lazy<ListViewModel> = lazy { createViewModel() }

    val emptyStateView: EmptyStateView
        get() = binding.emptyStateView

    val viewModel: ListViewModel
        get() = viewModelLazy.value

    val disposables = DisposableGroup()
    val recyclerView: EmptyStateRecyclerView
        get() = binding.recyclerView
    var isSearchMode = false
    var searchTerm: String? = null
    var savedState: RequestState? = null
    var refreshEnabled = true
    /**
     * Reflects refreshEnabled, which onViewCreated takes from REFRESH_ENABLED_ARG (true when
     * absent) and also applies to the swipe layout.
     */
    fun isRefreshEnabled(): Boolean = refreshEnabled
    var autoLoad = true
    /**
     * Zero leaves the empty-state view's layout params as inflated; any other value replaces them
     * in onViewCreated.
     */
    var emptyStateGravity = 0

    /**
     * Created in onViewCreated from the recycler view; stopRefreshing clears its isLoading flag.
     */
    lateinit var scrollListener: EndlessScrollEmitter

    /**
     * A non-null value becomes the loader's resolvedUrl; null makes buildPageRequest build one
     * from the URL and params.
     */
    open fun getListIdentifier(): String? {
        return null
    }

    /**
     * A non-null filter becomes the loader's itemFilter, which bindSource then installs as the
     * items source transformer.
     */
    open fun getRequestFilter(endpoint: String?): Transformer? {
        return null
    }

    abstract fun getEndpoint(): String

    /** The endpoint of the list of one item's users; by default the list's own endpoint. */
    open fun getUrlWithPhotoId(): String = getEndpoint()

    abstract fun setUpAdapter()

    lateinit var listAdapter: ItemAdapter

    /**
     * Replaces getEndpoint whenever isSearchMode is true, both in buildPageRequest and in the
     * search-mode view-model factory.
     */
    open val searchEndpoint: String
        get() = ""

    /**
     * Base query for every request built here; createSearchParams starts from it, so an override
     * changes search requests too.
     */
    open fun createRequestParams(): QueryMap {
        return QueryMap("rpp", 25)
    }

    /**
     * Compares the exact runtime class name, so a subclass of that class does not match.
     */
    open fun isPhotosScreen(): Boolean = javaClass.name == "com.ixnoto.components.fragments.photosfragment.PhotosFragment"

    /**
     * searchTerm is set by search before it builds the loader, so the term added here is the
     * latest query.
     */
    open fun createSearchParams(): QueryMap {
        val params = createRequestParams()
        params.put(searchTerm, "term")
        return params
    }

    open fun onItemsLoaded(items: List<T>) {}

    open fun onItemCountChanged(count: Int) {}

    open fun onDataChanged() {}

    /** Loads the list again from its first page (a blocked user or a deleted photo changed it). */
    fun reload() = viewModel.reload()

    /** A page failed to load ([error] its message, if any). */
    open fun onLoadError(error: String?) {}

    /**
     * Unlike a plain assignment to refreshListener, this also refreshes the view model, creating
     * it first if needed.
     */
    fun setRefreshListener(onRefreshListener: RefreshTask) {
        refreshListener = onRefreshListener
        viewModel.refresh()
    }

    fun refreshIfNeeded() {
        if (viewModel.needsRefresh) {
            viewModel.refresh()
        }
    }

    open fun onReadyToLoad() {}

    /**
     * Both observers are bound to viewLifecycleOwner, so they end with the view and each new view
     * registers fresh ones.
     */
    open fun observeViewModel() {
        viewModel.itemsSource.observe(
            viewLifecycleOwner,
            FunctionObserver(23, ListCallback(this, 2))
        )
        viewModel.stateSource.observe(
            viewLifecycleOwner,
            FunctionObserver(23, ListCallback(this, 3))
        )
    }

    /**
     * Example: on the user list screen with URL "/photo_awards", isPageEndpoint stays true, so
     * cacheKey is "page" and the cursor starts at 1; any other user list URL gives "endCursor" and
     * a null cursor. Every other screen is a page list.
     */
    fun buildPageRequest(): PhotoFeedLoader {
        val url = if (isSearchMode) {
            searchEndpoint
        } else {
            getEndpoint()
        }
        val params = if (isSearchMode) {
            createSearchParams()
        } else {
            createRequestParams()
        }
        var isPageEndpoint = true
        if (!isUserListScreen()) {
            isPageEndpoint = true
        } else if (!(url == "/photos/search/liked") && !(url == "/photo_awards")) {
            isPageEndpoint = false
        }
        var queryKey: String? = if (isPageEndpoint) {
            null
        } else {
            "endCursor"
        }
        val cacheKey = if (isPageEndpoint) "page" else "endCursor"
        val resolved = getListIdentifier()
        val isPhotos = isPhotosScreen()
        val loader = PhotoFeedLoader()
        loader.url = url
        // The params go into a new QueryMap, so later changes to loader.request do not touch the
        // map returned by createRequestParams or createSearchParams.
        val paramsCopy = QueryMap()
        paramsCopy.params.putAll(params.params)
        loader.request = paramsCopy
        loader.resolvedUrl = resolved
        if (resolved == null) {
            loader.resolvedUrl = PhotoFeedLoader.buildUrl(url, paramsCopy)
        }
        // The loader keeps the next page or cursor under this key: "page" for page lists,
        // "endCursor" for cursor lists.
        loader.cacheKey = cacheKey
        // Page lists start at page 1; cursor lists start with no cursor.
        loader.cursor = if (isPageEndpoint) 1 else null
        val filter = getRequestFilter(url)
        if (filter != null) {
            loader.itemFilter = filter
        }
        return loader
    }

    @Suppress("UNCHECKED_CAST")
    open fun createViewModel(): ListViewModel {

        // In search mode the factory gets no loader, only the search endpoint; otherwise it gets a
        // loader built for the list endpoint.
        val factory: ViewModelFactory = if (isSearchMode) {
            ViewModelFactory(null, 1, searchEndpoint)
        } else {
            ViewModelFactory(buildPageRequest(), 1, null)
        }

        // ViewModelProvider returns the view model already held in this fragment's store, so the
        // factory and the loader it carries are only used when none exists yet.
        val provider = AuthSession(viewModelStore, factory)

        return provider.get(ListViewModel::class.java) as ListViewModel
    }

    open fun isUserListScreen(): Boolean = javaClass.name == "com.ixnoto.components.fragments.userlist.UserListFragmentV2"

    fun showRefreshSnackbar() {
        if (!NetworkMonitorProvider.instance.value.isConnected()) {
            val currentSnackbar = snackbar
            if (currentSnackbar == null || !currentSnackbar.isShown()) {
                if (snackbar == null) {
                    snackbar = Snackbars.makeFromResourceId(
                        binding.snackbarLayout, 2131951786,
                        -2
                    )
                    snackbar!!.setAction(
                        2131953115,
                        ListAction(this, 1)
                    )
                }
                snackbar?.show()
            }
        }
    }

    /**
     * The old loader's listener is removed before replacement so it stops delivering, and the new
     * filter is set before reload so the reloaded items pass through it.
     */
    fun bindSource(sourceBinder: PhotoFeedLoader) {
        val vm = viewModel
        val oldBinder = vm.sourceBinder
        oldBinder?.unregisterListener()
        vm.sourceBinder = sourceBinder
        val appRequestFilter = sourceBinder.itemFilter
        vm.itemsSource.transformer = appRequestFilter
        vm.reload()
        hasBoundSource = true
    }

    /**
     * Null or empty queries are ignored, keeping the current list; a real query switches to search
     * mode until onViewCreated next reads the arguments.
     */
    override fun search(query: String?) {
        if (!query.isNullOrEmpty()) {
            isSearchMode = true
            searchTerm = query
            val sourceBinder = buildPageRequest()
            bindSource(sourceBinder)
            scrollToTop()
        }
    }

    /**
     * scrollY is reset even when the view is gone; a Greedo layout also needs its scroll offset
     * zeroed, and other layout managers are left untouched.
     */
    final override fun scrollToTop() {
        val message = javaClass.simpleName + " - scrollToTop"
        RestLogger.log(message)
        scrollY = 0
        if (binding.recyclerView != null && view != null) {
            val layoutManager = binding.recyclerView.layoutManager
            if (layoutManager != null) {
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                } else if (layoutManager is GreedoLayoutManager) {
                    layoutManager.scrollOffset = 0
                    layoutManager.scrollToPosition(0)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlbumsBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Undoes onViewCreated: clears the subscriptions, removes the scroll callback and snackbar
     * layout, detaches the adapter and, for a premium loader, removes both observers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        val recyclerView = binding.recyclerView
        scrollCallback?.let { recyclerView.removeOnScrollListener(it) }
        val translatedViews = SnackbarLayoutBehavior.translatedViews
        translatedViews.remove(binding.snackbarLayout)
        snackbar?.dismiss()
        snackbar = null
        binding.recyclerView.setAdapter(null)

        val request = viewModel.sourceBinder
        val isPremium = request?.requiresPremium ?: false
        if (isPremium) {
            val store = FeedStore.getInstance()
            val membership = Membership(currentUserId)
            val cursor = ItemCursor(membership)
            // The store's listeners are notified only when the observer was actually removed.
            if (store.removeListener(userMembershipObserver, cursor)) {
                FeedStore.notifyListeners(Collections.singletonList(userMembershipObserver), membership, 2)
            }
        }
        if (isPremium) {
            val store = FeedStore.getInstance()
            val event = FeedEvent.cacheCleaned
            val cursor = ItemCursor(event)
            if (store.removeListener(defaultMembershipObserver, cursor)) {
                FeedStore.notifyListeners(Collections.singletonList(defaultMembershipObserver), event, 2)
            }
        }
    }

    /**
     * onReadyToLoad runs first; any saved page and cursor are then copied onto the loader once and
     * cleared, so later resumes keep the loader's own position.
     */
    override fun onResume() {
        super.onResume()

        onReadyToLoad()

        // Restore previously saved state
        savedState?.let {
            viewModel.sourceBinder?.nextPage = it.nextPage
            viewModel.sourceBinder?.cursor = it.cursor
        }
        // Clear previous state after restoration
        savedState = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give list mode, gravity 0 and refresh enabled.
        isSearchMode = arguments?.getBoolean(IS_SEARCH_MODE_ARG, false) ?: false
        emptyStateGravity = arguments?.getInt(EMPTY_STATE_POSITION_ARG) ?: 0

        refreshEnabled = arguments?.getBoolean(REFRESH_ENABLED_ARG, true) ?: true
        binding.swipeLayout.setEnabled(refreshEnabled)

        // No lazy loader: ListViewModel starts its first load when observeViewModel() observes it.
        setUpAdapter()

        val translatedViews = SnackbarLayoutBehavior.translatedViews
        translatedViews.add(binding.snackbarLayout)
        scrollHelper = ScrollHideAnimator.shared.create()

        // The previous callback is removed before a new one is added, so a recreated view never
        // carries two.
        scrollCallback?.let { binding.recyclerView.removeOnScrollListener(it) }
        scrollCallback = ScrollListener(2, this)
        scrollCallback?.let { binding.recyclerView.addOnScrollListener(it) }

        scrollListener = EndlessScrollFactory.create(binding.recyclerView)

        if (emptyStateGravity != 0) {
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, emptyStateGravity
            )

            // A centered empty-state view gets no top margin; other gravities keep the default of
            // the new params.
            if (emptyStateGravity == Gravity.CENTER) {
                params.topMargin = 0
            }

            binding.emptyStateView.layoutParams = params
        }


        // Loading more
        disposables.add(scrollListener.pageSubject.subscribe(ConsumerAdapter(6, ListCallback(this, 0))))

        // Swipe refresh
        disposables.add(
            SwipeRefreshObservable(binding.swipeLayout).refreshSubject
                .subscribe(ConsumerAdapter(7, ListCallback(this, 1)))
        )

        binding.recyclerView.addOnScrollListener(PhotosScrollListener(2))
        // Observing comes after the subscriptions above, so scroll and refresh events are already
        // wired when data first arrives.
        observeViewModel()

        val request = viewModel.sourceBinder
        val isPremium = request?.requiresPremium ?: false
        if (isPremium) {
            val store = FeedStore.getInstance()
            val membership = Membership(currentUserId)
            val cursor = ItemCursor(membership)
            // The store is seeded with a value for the key only when nothing is cached, and the
            // observer is added in either case.
            if (store.cache.get(cursor) == null) {
                store.putItem(membership, false)
            }
            store.addListener(userMembershipObserver, cursor)
        }
        if (isPremium) {
            val store = FeedStore.getInstance()
            val event = FeedEvent.cacheCleaned
            val cursor = ItemCursor(event)
            if (store.cache.get(cursor) == null) {
                store.putItem(event, false)
            }
            store.addListener(defaultMembershipObserver, cursor)
        }
    }

    /**
     * Only a search-mode fragment with a term returns parameters; every other case gives null.
     */
    override fun getEventParams(): HashMap<String, *>? {
        if (!isSearchMode) return null
        val term = searchTerm ?: return null
        return hashMapOf("term" to term)
    }

    /**
     * Clearing isLoading lets the endless-scroll emitter request another page; the footer is
     * hidden only when the adapter is a LoadingAdapter.
     */
    open fun stopRefreshing() {
        binding.swipeLayout.isRefreshing = false
        scrollListener.isLoading = false
        if (listAdapter is LoadingAdapter) {
            (listAdapter as LoadingAdapter).hideFooter()
        }
    }


    companion object {
        /**
         * Each key joins "ListFragment" with its own suffix, so subclasses share the same argument
         * names.
         */
        val EMPTY_STATE_POSITION_ARG = CommonHelpers.concat("ListFragment", ".emptyStateViewPosition")

        val IS_SEARCH_MODE_ARG = CommonHelpers.concat("ListFragment", ".isSearchMode")

        val REFRESH_ENABLED_ARG = CommonHelpers.concat("ListFragment", ".refreshEnable")

        val ARG_SHOW_LICENSING = CommonHelpers.concat("ListFragment", ".showLicensing")
    }

    init {
        // A null current user gives -1 rather than failing construction.
        currentUserId = User.getCurrentUser()?.id ?: -1
    }

    /** The loader's query changed (a quest topic chip picked): the list starts again at its top, as a new search does. */
    fun onQueryChanged() = scrollToTop()
}
