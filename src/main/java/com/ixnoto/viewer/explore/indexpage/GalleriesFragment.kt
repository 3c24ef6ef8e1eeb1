/*
 * Lists galleries from one of three sources chosen by the category argument read in onCreate:
 * liked featured galleries, one user's galleries, or editor-picked galleries from the search
 * endpoint, which also serves free-text search when the list is in search mode. The endpoint,
 * request params, response filter, default screen, screen name and event params all branch on that
 * same category, so a new category must be handled in each of them. createViewModel builds
 * galleriesViewModel and hands the FeedViewModel to the UserActionsDelegate, and observeViewModel
 * then routes four LiveData streams into GalleriesEventHandler. In search mode, onDataChanged
 * stamps a start time that onItemsLoaded turns into a timed search analytics event.
 */
package com.ixnoto.viewer.explore.indexpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import analytics.AnalyticsTracker
import analytics.FeedType
import app.banner.EmptyStateConfig
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.GallerySort
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.Transformer
import com.ixnoto.viewer.R
import com.ixnoto.viewer.search.SearchActivity
import app.util.dipToPx
import decorations.SpacingItemDecoration as SpacingDecoration
import app.discover2.ViewModelFactory
import app.feed.FeedViewModel
import app.feed.UserActionsDelegate
import app.feed.images.FunctionObserver
import transformers.FeedItemTransformer as ResponseFilter
import app.explore2.CardsAdapter
import app.explore2.GalleriesEventHandler
import app.explore2.GalleryCacheSync as GalleriesViewModel
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import app.home.tabs.EmptyStateListener
import lists.ListViewModel as PagedListViewModel
import androidx.lifecycle.ViewModelProvider as AuthSession
import views.ViewFinder

/**
 * Fragment that shows galleries
 */
class GalleriesFragment : ListFragment<Gallery>(), EmptyStateListener {

    companion object {
        const val KEY_CATEGORY = "GalleriesFragment.KEY_CATEGORY"
        private const val CATEGORY_DEFAULT = "GalleriesFragment.CATEGORY_DEFAULT"
        const val CATEGORY_LIKED = "GalleriesFragment.CATEGORY_LIKED"
        private const val CATEGORY_PROFILE = "GalleriesFragment.CATEGORY_PROFILE"
        const val ARG_USER_ID = "GalleriesFragment.ARG_USER_ID"

        /** The argument that picks the galleries shown ([KEY_CATEGORY]); [MODE_USER] = a user's galleries. */
        const val ARG_MODE = KEY_CATEGORY
        /**
         * Exposes the private profile category so callers can request one user's galleries; pair
         * it with ARG_USER_ID, otherwise userId stays -1.
         */
        const val MODE_USER = CATEGORY_PROFILE

        /**
         * onCreate reads the category and user id from this bundle, and a null bundle gives the
         * default editors' list.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?) =
            GalleriesFragment().apply { arguments = bundle }
    }

    lateinit var galleriesViewModel: GalleriesViewModel
    lateinit var featuredGalleryAdapter: CardsAdapter

    /**
     * Set by onDataChanged in search mode and read by onItemsLoaded; while it is null, no search
     * event is logged.
     */
    private var searchStartTime: Date? = null

    private var category: String = CATEGORY_DEFAULT
    /**
     * Stays -1 when ARG_USER_ID is absent, and only the profile category reads it.
     */
    private var userId: Int = -1

    /**
     * category is only read from the arguments in onCreate, so the default endpoint applies before
     * that; for example, CATEGORY_PROFILE with userId 42 requests "/user/galleries" with
     * userId=42.
     */
    override fun getEndpoint(): String = when (category) {
        CATEGORY_LIKED -> "/liked/featured_galleries"
        CATEGORY_PROFILE -> "/user/galleries"
        else -> "/discover/galleries/search"
    }

    override fun createRequestParams(): QueryMap = when (category) {
        CATEGORY_LIKED -> QueryMap() // No request params
        CATEGORY_PROFILE -> QueryMap("userId", userId)
        else -> QueryMap("editors", true) // default endpoint
    }

    /**
     * Only the liked featured galleries response goes through a transformer, and every other URL's
     * response is used as returned.
     */
    override fun getRequestFilter(url: String?): Transformer? = when (url) {
        "/liked/featured_galleries" -> ResponseFilter(20)

        else -> null
    }

    override val searchEndpoint: String get() = "/discover/galleries/search"
    override fun createSearchParams(): QueryMap = QueryMap("term", searchTerm)

    override fun isUserListScreen(): Boolean = true

    override fun onItemsLoaded(items: List<Gallery>) {
        if (isSearchMode) {
            val properties = HashMap<String, Any>()
            // Without a stamped start time the elapsed time cannot be computed, so the whole event
            // is skipped.
            val start = searchStartTime ?: return
            val now = Calendar.getInstance().time
            properties["terms"] = "$searchTerm"
            properties["searchSort"] = GallerySort.ID_DESC.rawValue
            // Elapsed milliseconds from the last data change to these results; a start at
            // 10:00:00.000 and results at 10:00:01.500 give 1500.
            properties["timeOn"] = now.time - start.time
            properties["resultsCount"] = viewModel.sourceBinder?.totalCount ?: 0
            properties["searchMode"] = "Traditional"
            properties["searchType"] = "Galleries"

            val info = HashMap<String, Any>()
            info["searchId"] = "${(activity as SearchActivity).currentQuery}"
            // photoViews counts only the items in this load, while resultsCount is the total from
            // the source binder, or 0 when there is none.
            info["photoViews"] = items.size

            AnalyticsTracker.logClickEvent("Search", "Search", info, properties)
        }
    }

    /**
     * Restamps the timer on every data change, so timeOn measures from the latest query rather
     * than the first.
     */
    override fun onDataChanged() {
        if (isSearchMode) {
            searchStartTime = Calendar.getInstance().time
        }
    }

    /**
     * galleriesViewModel, set in createViewModel, must be initialised before this runs or the
     * lateinit read throws. Each stream goes to its own GalleriesEventHandler index from 0 to 3,
     * and every observer stops with the view lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        galleriesViewModel.userList.observe(viewLifecycleOwner, FunctionObserver(24, GalleriesEventHandler(this, 0)))
        galleriesViewModel.galleryList.observe(viewLifecycleOwner, FunctionObserver(24, GalleriesEventHandler(this, 1)))
        galleriesViewModelDelegate.value.messages.observe(viewLifecycleOwner, FunctionObserver(24, GalleriesEventHandler(this, 2)))
        sharedViewModelDelegate.value.items.observe(viewLifecycleOwner, FunctionObserver(24, GalleriesEventHandler(this, 3)))
    }

    /**
     * pagingHelper is built when the fragment is constructed, so its gallery bar handler is ready
     * here.
     */
    override fun setUpAdapter() {
        featuredGalleryAdapter =
            CardsAdapter(requireContext(), 0).apply {
                galleryActionBarListener = pagingHelper.galleryBarHandler
            }

        listAdapter = featuredGalleryAdapter
        // Sets up a vertical card list with spacing and the shared error, empty and empty-view
        // states; change animations are turned off so updated cards redraw in place instead of
        // cross-fading.
        recyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpacingDecoration(
                dipToPx(24),
                dipToPx(16),
                8,
                0,
                true
            ))
            adapter = featuredGalleryAdapter
            setErrorState(errorStateConfig)
            setEmptyState(emptyState)
            setEmptyStateView(emptyStateView)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    override fun createViewModel(): PagedListViewModel {
        // Search mode uses a factory with no page request and the fixed search path, while other
        // modes pass buildPageRequest; ViewModelProvider returns the same instance for this
        // fragment across recreation.
        galleriesViewModel = if (isSearchMode) {
            AuthSession(
                this,
                ViewModelFactory(
                    null,
                    3,
                    "/discover/galleries/search"
                )
            ).get(GalleriesViewModel::class.java)
        } else {
            AuthSession(
                this,
                ViewModelFactory(
                    buildPageRequest(),
                    3,
                    null
                )
            ).get(GalleriesViewModel::class.java)
        }
        // Reading value here creates the FeedViewModel and gives the paging helper access to it
        // before any user action.
        pagingHelper.dialog = galleriesViewModelDelegate.value
        return galleriesViewModel
    }

    override fun onNoResults(message: String) {
        super.onNoResults(message)
        // Runs after the base handling, so the no-results banner replaces the empty state set up
        // with the adapter.
        recyclerView.setEmptyState(noResultsState)
    }

    // region Empty State
    override fun updateEmptyState(
        showCustomError: Boolean,
        emptyState: EmptyStateConfig,
        spanCount: Int
    ) {
        // The new spanCount goes to the adapter, and notifyDataSetChanged rebinds every card with
        // it.
        recyclerView.setEmptyState(emptyState)
        featuredGalleryAdapter.spanCount = spanCount
        featuredGalleryAdapter.notifyDataSetChanged()
    }

    /**
     * Built once when the fragment is constructed; run calls buildBanner on the same builder the
     * setters configured.
     */
    private val emptyState: EmptyStateConfig = ViewFinder.newEmptyStateBuilder().run {
        setIconResId(R.drawable.ic_gallery).setMessageId(R.string.galleries_empty)
        buildBanner()
    }

    private val noResultsState: EmptyStateConfig = ViewFinder.newEmptyStateBuilder().run {
        setIconResId(R.drawable.ic_search).setTitleId(R.string.no_results_title)
            .setMessageId(R.string.no_results)
        buildBanner()
    }

    /**
     * onViewCreated shows this at once inside SearchActivity, before any term has been entered.
     */
    private val searchEmptyState: EmptyStateConfig = ViewFinder.newEmptyStateBuilder().run {
        setIconResId(R.drawable.ic_gallery).setTitleId(R.string.galleries_search_empty_title)
            .setMessageId(R.string.galleries_search_empty_message)
        buildBanner()
    }
    // endregion

    private val galleriesViewModelDelegate = viewModels<FeedViewModel>()
    private val sharedViewModelDelegate = viewModels<BlockedUsersViewModel>()
    /**
     * Created with the fragment; createViewModel later assigns its dialog, and setUpAdapter takes
     * its gallery bar handler.
     */
    private val pagingHelper = UserActionsDelegate(
        this,
        -1,
        null
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same title is set for every category, including liked and profile lists.
        activity?.title = getString(R.string.app_drawer_featured_galleries)

        category = arguments?.getString(
            KEY_CATEGORY
        ) ?: CATEGORY_DEFAULT
        // A missing argument and missing arguments both give -1.
        userId = arguments?.getInt(ARG_USER_ID, -1) ?: -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity is SearchActivity) {
            recyclerView.setEmptyState(searchEmptyState)
            recyclerView.showEmptyState()
        }
    }

    override fun getEventParams(): HashMap<String, String>? {
        // Only profile lists report event params, for example view=galleries and userId=42; every
        // other category returns null.
        return when (category == CATEGORY_PROFILE) {
            true -> HashMap<String, String>().apply {
                put("view", "galleries")
                put("userId", userId.toString())
            }

            else -> null
        }
    }

    override fun getDefaultScreen(): FeedType? {
        // True only for the default category, because only it pairs the search endpoint with
        // editors=true; liked and profile lists return null.
        return when (getEndpoint() == "/discover/galleries/search" && createRequestParams().get(
                "editors"
            ) == true) {
            true -> FeedType.EXPLORE_FEATURED_GALLERIES
            else -> null
        }
    }

    /**
     * For userId 42 a profile list reports "/android/user/42/galleries", and every other category
     * reports an empty string.
     */
    override fun getScreenName(): String = when (category == CATEGORY_PROFILE) {
        true -> "/android/user/$userId/galleries"
        else -> ""
    }
}
