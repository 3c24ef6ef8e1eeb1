/*
 * Shows a paged photo list in a two-column staggered grid and plugs it into the list framework
 * inherited from ListFragment. The companion builds argument bundles for each way the list is
 * opened: a raw query, a discover item, a quest, a user's quest library or a user's photos.
 * onCreate reads those arguments back into fields, and the overridden getters (getEndpoint,
 * getListIdentifier, createRequestParams, getRequestFilter) hand them to the presenter view model
 * that loads the pages. Opening a photo starts the focus view with a request code unique to this
 * instance. The photo id it returns is held in pendingPosition until onReadyToLoad scrolls to it
 * and clears it, while onItemsLoaded, getEventParams and getScreenName derive analytics data from
 * the query map keys, the endpoint and the photo source.
 */
package com.ixnoto.components.fragments.photosfragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.PhotoSort
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.core.rest.Transformer
import com.ixnoto.greedolayout.GreedoLayoutManager
import com.ixnoto.viewer.R
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import photodetail.InAppMessageHandler as FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.search.SearchActivity
import com.ixnoto.viewer.settings.offline.DispatchingCallback as PhotoAdapterListener
import com.google.android.material.appbar.AppBarLayout
import analytics.FeedType
import analytics.AnalyticsTracker as MutableLiveDataSource
import analytics.FeedSource as PhotoSource
import app.banner.BannerStyle
import app.banner.EmptyStateConfig
import blockedusers.BlockedUsersViewModel
import stickyevents.StickyEventStore as CacheStore
import app.diskcache.PendingPhotoViewItem
import app.diskcache.SlideShowPhotoViewItem
import app.callback.DeferredAction
import decorations.SpacingItemDecoration
import app.banner.EmptyStateConfig as EmptyStates
import identifiers.ListIdentifiers as ListFilters
import lists.ListViewModel
import app.feed.images.FunctionObserver
import photos.delete.PhotoDeleteViewModel
import app.photos2.DeferredValueSupplier
import app.photos2.PhotoCoverAdapter as PhotosAdapter
import app.photos2.PhotosFragmentV2Callback
import app.photos2.PhotosViewModel as PhotosPresenter
import app.quests.ui.ClickDispatcher
import ui.scroll.ScrollListener
import requestfilters.PhotoRequestFilter as PhotoListTransformer
import app.core.AppGlobals
import app.util.dipToPx
import java.util.Calendar
import java.util.Date
import java.util.Locale

class PhotosFragmentV2 : ListFragment<Photo>() {
    companion object {
        /**
         * Each key is prefixed with the class name so it cannot collide with the unprefixed
         * entries that the quest factory adds to the same bundle ("questId", "questSlug").
         */
        private val REST_QUERY_MAP_KEY = "${PhotosFragmentV2::class.java.name}.REST_QUERY_MAP"
        private val ENDPOINT_KEY = "${PhotosFragmentV2::class.java.name}.ENDPOINT"
        private val FEATURE_NAME_KEY = "${PhotosFragmentV2::class.java.name}.FEATURE_NAME"
        private val IS_GRAPHQL_KEY = "${PhotosFragmentV2::class.java.name}.IS_GRAPHQL"
        private val LIST_IDENTIFIER_KEY = "${PhotosFragmentV2::class.java.name}.LIST_IDENTIFIER"
        private val ADDITIONAL_EXTRAS_KEY = "${PhotosFragmentV2::class.java.name}.ADDITIONAL_EXTRAS"
        private val HEADER_TITLE_KEY = "${PhotosFragmentV2::class.java.name}.HEADER_TITLE"
        private val APPLY_FILTER_KEY = "${PhotosFragmentV2::class.java.name}.APPLY_FILTER"
        private val DISCOVER_ITEM_KEY = "${PhotosFragmentV2::class.java.name}.DISCOVER_ITEM"
        /**
         * Used only in the saved-state bundle: onSaveInstanceState writes it and
         * onViewStateRestored reads it.
         */
        private val PENDING_POSITION_KEY = "${PhotosFragmentV2::class.java.name}.ARG_PENDING_POSITION"
        /**
         * Holds searchMode. onSaveInstanceState writes it into the fragment's own arguments, and
         * onCreate reads it back from there.
         */
        private val KEY_WORDS_COUNT_KEY = "${PhotosFragmentV2::class.java.name}.ARG_KEY_WORDS_COUNT"

        // The keys under the names that DiscoverPhotosNavigator writes them with.
        @JvmField val ARG_QUERY_MAP = REST_QUERY_MAP_KEY
        @JvmField val ARG_RESOURCE_URL = ENDPOINT_KEY
        @JvmField val ARG_SOURCE_TYPE = FEATURE_NAME_KEY
        /**
         * Holds the same string as IS_GRAPHQL_KEY, so a boolean written under
         * ARG_SHOULD_ADD_UPLOAD_CARD is what onCreate reads as isGraphql.
         */
        @JvmField val ARG_SHOULD_ADD_UPLOAD_CARD = IS_GRAPHQL_KEY
        /**
         * Holds the same string as LIST_IDENTIFIER_KEY, so a value written under it becomes the
         * list identifier.
         */
        @JvmField val ARG_BATCHID_SEED = LIST_IDENTIFIER_KEY
        @JvmField val ARG_EXTRA_ARGS = ADDITIONAL_EXTRAS_KEY
        @JvmField val ARG_FEATURE = HEADER_TITLE_KEY
        @JvmField val ARG_SUPPORTS_FILTERS = APPLY_FILTER_KEY
        @JvmField val ARG_DISCOVER_ITEM = DISCOVER_ITEM_KEY

        // Each instance takes its own request code for the focus view result.
        private var instanceCount = 1106

        /**
         * Writes all seven values, even null ones. A null extras leaves extraArgs null in
         * onCreate, and a null source falls back to PhotoSource.Other there. The apply-filter flag
         * and the discover item are not set here; the discover-item overloads add them afterwards.
         */
        @JvmStatic
        @JvmOverloads
        fun makeArgs(
            queryMap: QueryMap?,
            endpoint: String?,
            source: PhotoSource?,
            listId: String? = null,
            isGraphql: Boolean = false,
            headerTitle: String? = null,
            extras: Bundle? = null
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(REST_QUERY_MAP_KEY, queryMap)
            bundle.putString(ENDPOINT_KEY, endpoint)
            bundle.putSerializable(FEATURE_NAME_KEY, source)
            bundle.putBoolean(IS_GRAPHQL_KEY, isGraphql)
            bundle.putString(LIST_IDENTIFIER_KEY, listId)
            bundle.putString(HEADER_TITLE_KEY, headerTitle)
            bundle.putBundle(ADDITIONAL_EXTRAS_KEY, extras)
            return bundle
        }

        /**
         * Every other factory ends here, and the bundle is attached as the fragment's arguments
         * unchanged.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): PhotosFragmentV2 {
            return PhotosFragmentV2().apply {
                arguments = bundle
            }
        }

        /**
         * The endpoint, query map and source come from the private DiscoverItemV2 extensions at
         * the end of the file. The list is always GraphQL, and its title later becomes the
         * activity title in onCreate. Unlike makeArgs(discoverItem, ...), it sets no list
         * identifier and always uses the item's own query.
         */
        @JvmStatic
        fun newInstance(discoverItem: DiscoverItemV2): PhotosFragmentV2 {
            val endpoint = discoverItem.getEndpoint()
            val photoSource = discoverItem.getPhotoSource()
            val queryMap = discoverItem.getQueryMap()

            val args = makeArgs(
                queryMap,
                endpoint,
                photoSource,
                isGraphql = true,
                headerTitle = discoverItem.getTitle()
            )

            // A filterable item sets APPLY_FILTER_KEY. onCreate then folds the query's filter key
            // into the list identifier.
            if (DiscoverItemV2.isFilterable(discoverItem)) {
                args.putBoolean(APPLY_FILTER_KEY, true)
            }

            args.putParcelable(DISCOVER_ITEM_KEY, discoverItem)

            return newInstance(args)
        }

        /**
         * Same bundle as newInstance(discoverItem), but the caller can pass a query map and a list
         * identifier. A null queryMap falls back to the item's own query.
         */
        @JvmStatic
        @JvmOverloads
        fun makeArgs(
            discoverItem: DiscoverItemV2,
            queryMap: QueryMap? = null,
            listIdentifier: String? = null
        ): Bundle {
            val endpoint = discoverItem.getEndpoint()
            val photoSource = discoverItem.getPhotoSource()

            val args = makeArgs(
                queryMap ?: discoverItem.getQueryMap(),
                endpoint,
                photoSource,
                listIdentifier,
                isGraphql = true,
                headerTitle = discoverItem.getTitle()
            )

            if (DiscoverItemV2.isFilterable(discoverItem)) {
                args.putBoolean(APPLY_FILTER_KEY, true)
            }

            args.putParcelable(DISCOVER_ITEM_KEY, discoverItem)

            return args
        }

        /**
         * The source is derived from the endpoint. For example, "/quests/shortlist" gives
         * PhotoSource.Quest, and an unknown endpoint gives PhotoSource.Other.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
            queryMap: QueryMap,
            quest: Quest,
            endpoint: String
        ): PhotosFragmentV2 {
            val featureName = getPhotoSourceForQuest(endpoint)

            val arguments =
                makeArgs(
                    queryMap,
                    endpoint,
                    featureName,
                    isGraphql = true,
                )

            // Stored under plain keys. getScreenName reads "questSlug" in preference to building a
            // path from the id.
            arguments.putString("questId", quest.id.toString())
            arguments.putString("questSlug", quest.slug)

            return newInstance(arguments)
        }

        /**
         * The source is again derived from the endpoint: "/user/photos" gives Profile, the gallery
         * endpoints give Galleries, and anything else gives Other.
         */
        @JvmStatic
        fun newInstance(
            queryMap: QueryMap?,
            endpoint: String,
            isGraphql: Boolean,
            extras: Bundle?
        ): PhotosFragmentV2 {
            val featureName = getPhotoSourceForQuest(endpoint)

            return newInstance(
                makeArgs(
                    queryMap,
                    endpoint,
                    featureName,
                    isGraphql = isGraphql,
                    extras = extras
                )
            )
        }

        /**
         * Loads a quest's photo library for one user, always over GraphQL, with the quest id,
         * privacy and licensing flag as query parameters.
         */
        @JvmStatic
        fun newInstance(
            userId: Int,
            questId: Int,
            photoPrivacy: PhotoPrivacy,
            includeLicensing: Boolean
        ): PhotosFragmentV2 {
            val currentUser = User.getCurrentUser()
            // With current user id 5, userId 5 gives null (stored, then read as Other in onCreate)
            // and userId 7 gives Profile. With no signed-in user, the source is Profile.
            val featureName =
                if (currentUser != null && userId == currentUser.id) null else PhotoSource.Profile

            return newInstance(
                makeArgs(
                    QueryMap(
                        "questId",
                        questId,
                        "privacy",
                        photoPrivacy,
                        "include_licensing",
                        includeLicensing
                    ),
                    "/quest_photos_library",
                    featureName,
                    isGraphql = true,
                )
            )
        }

        /**
         * Picks the endpoint by ownership: "/profile/photos" for the signed-in user, otherwise
         * "/user/photos". The "/profile/photos" endpoint later hides profile info in the adapter
         * and can select the own-profile empty state.
         */
        @JvmStatic
        fun newInstance(
            userId: Int,
            photoPrivacy: PhotoPrivacy,
            includeLicensing: Boolean,
            isGraphql: Boolean
        ): PhotosFragmentV2 {
            // With no current user the right side is null, the comparison is false, and the source
            // is Profile.
            val featureName = if (userId == User.getCurrentUser()?.id) null else PhotoSource.Profile

            return newInstance(
                makeArgs(
                    QueryMap(
                        "userId",
                        userId,
                        "privacy",
                        photoPrivacy,
                        "include_licensing",
                        includeLicensing
                    ),
                    if (User.isCurrentUser(userId)) "/profile/photos" else "/user/photos",
                    featureName,
                    isGraphql = isGraphql,
                )
            )
        }
    }

    /**
     * Created once in setUpAdapter and handed to every adapter that method builds.
     */
    private var adapterListener: PhotoAdapterListener? = null
    /**
     * Copied into the adapter only when setUpAdapter runs. Changing it later does not affect an
     * adapter that already exists.
     */
    var displayCompact: Boolean = false
    private var extraArgs: Bundle? = null
    /**
     * Dismissed and cleared both in onDestroyView and in stopRefreshing.
     */
    var progressDialog: ProgressDialog? = null
    private var endpointParam: String? = null
    private var applyFilter: Boolean = false
    private var discoverItem: DiscoverItemV2? = null
    var adapter: PhotosAdapter? = null
    private var listIdentifierParam: String? = null
    private var isGraphql: Boolean = false
    var queryMap: QueryMap? = null
    /**
     * Read from KEY_WORDS_COUNT_KEY and absent means 0. In a SearchActivity, 0 or 1 selects the
     * explore empty state, 2 the filtered one, and anything higher the user one. The search event
     * reports 3 or more as "AI".
     */
    private var searchMode: Int = 0
    /**
     * Set on each data change in search mode. onItemsLoaded measures the time from it to the load.
     */
    private var searchStartTime: Date? = null
    private val photoViewModel by viewModels<BlockedUsersViewModel>()
    private val secondaryViewModel by viewModels<PhotoDeleteViewModel>()
    /**
     * The first instance gets 1106, the next 1107, and so on. The counter is shared by every
     * instance in the process and is never reset.
     */
    private val instanceId = instanceCount++
    private var featureName: PhotoSource = PhotoSource.Other

    // The list's endpoint, identifier and source under the names that the filter sheet's callback
    // (app.photos2.PhotosFilterCallback) reads and sets them with.
    @get:JvmName("endpointArg")
    var endpoint: String?
        get() = endpointParam
        set(value) { endpointParam = value }
    /**
     * Exposes the same backing fields that getEndpoint and getListIdentifier return.
     */
    @get:JvmName("listIdentifierArg")
    var listIdentifier: String?
        get() = listIdentifierParam
        set(value) { listIdentifierParam = value }
    /**
     * Reads and writes featureName, the source passed to the focus view and used in analytics.
     */
    var photoSource2: PhotoSource
        get() = featureName
        set(value) { featureName = value }
    /**
     * Holds a photo id, not an adapter position, and -1 means nothing is pending. It is set from a
     * focus-view result and consumed by onReadyToLoad.
     */
    private var pendingPosition: Int = -1
    /**
     * The view model is built through the factory that DeferredValueSupplier(0, this) returns.
     * createViewModel hands this same instance to the base class.
     */
    private val presenter by viewModels<PhotosPresenter>(
        factoryProducer = { DeferredValueSupplier(0, this)() as androidx.lifecycle.ViewModelProvider.Factory }
    )

    /**
     * Six empty-state configs, built once when the fragment is constructed, before any arguments
     * are available. Each context picks one of them: setUpAdapter installs the default,
     * onViewCreated the search or own-profile one, and onLoadError the search error one.
     */
    private val searchErrorState: EmptyStateConfig
    private val defaultEmptyState: EmptyStateConfig
    private val ownProfileEmptyState: EmptyStateConfig
    private val exploreEmptyState: EmptyStateConfig
    private val filteredEmptyState: EmptyStateConfig
    private val userEmptyState: EmptyStateConfig

    init {
        val emptyStateConfig = EmptyStates.newBuilder().apply {
            iconResId = 2131231291
            titleId = 2131952802
            messageId = 2131953340
        }.build()
        searchErrorState = emptyStateConfig

        val defaultEmptyState = EmptyStates.newBuilder().apply {
            iconResId = 2131231263
            messageId = 2131952803
        }.build()
        this.defaultEmptyState = defaultEmptyState

        val ownProfileConfig = EmptyStates.newBuilder().apply {
            titleId = 2131952803
            iconResId = 2131231263
            messageId = 2131952154
            buttonIconResId = 2131231267
            buttonIconColorTint = 2131100724
            buttonTextResId = 2131953385
            // The own-profile empty state is the only config with a button. Its tap goes to
            // ClickDispatcher(27, this).
            buttonTapBlockV2 = ClickDispatcher(27, this@PhotosFragmentV2)
        }.build()
        ownProfileEmptyState = ownProfileConfig


        val exploreConfig = EmptyStates.newBuilder().apply {
            iconResId = 2131231616
            errorPhoto = BannerStyle(44.dipToPx, 24.dipToPx)
            titleId = 2131951657
            titleColor = 2131100715
            messageId = 2131951658
            messageColor = 2131100666
        }.build()
        exploreEmptyState = exploreConfig


        val filteredConfig = EmptyStates.newBuilder().apply {
            iconResId = 2131231616
            errorPhoto = BannerStyle(44.dipToPx, 24.dipToPx)
            titleId = 2131951659
            titleColor = 2131100715
        }.build()
        this.filteredEmptyState = filteredConfig


        val userConfig = EmptyStates.newBuilder().apply {
            iconResId = 2131231126
            errorPhoto = BannerStyle(204.dipToPx, 24.dipToPx)
            titleId = 2131951710
            titleColor = 2131100715

        }.build()
        this.userEmptyState = userConfig

    }

    /**
     * Opening with the slideshow needs a premium user. Otherwise the upgrade screen opens and no
     * focus view starts. The intent carries the presenter's loader snapshot and this fragment's
     * source, and instanceId is the request code, so handleActivityResult can recognise the reply.
     */
    fun openFocusViewActivity(
        photoId: Int,
        sharedElement: View? = null,
        showSlideshow: Boolean = false
    ) {
        if (showSlideshow) {
            val user = User.getCurrentUser()
            if (user == null || !user.isPremiumUser) {
                UpgradeMembershipActivityV2.start(requireContext())
                return
            }
        }
        // The snapshot is null when the presenter has no loader yet.
        val intent = FocusViewActivity.createFocusIntent(
            requireActivity(),
            photoId,
            presenter.loader?.snapshot(),
            this.featureName,
            false,
            null,
            false,
        )

        extraArgs?.let {
            intent.putExtras(it)
            // With no extra arguments bundle the slideshow flag is not passed on.
            if (showSlideshow) intent.putExtra(FocusViewActivity.EXTRA_SLIDESHOW_KEY, true)
        }

        FocusViewActivity.startFocusView(activity as Activity, sharedElement, photoId, intent, instanceId)
    }

    /**
     * A missing endpoint argument is returned as an empty string, not null.
     */
    override fun getEndpoint(): String {
        return endpointParam ?: ""
    }

    override fun getListIdentifier(): String? {
        return listIdentifierParam
    }

    /**
     * Without a query map argument, the request runs with an empty QueryMap.
     */
    override fun createRequestParams(): QueryMap {
        return this.queryMap ?: QueryMap()
    }

    /**
     * Only the quest library and liked-activities endpoints get a transformer. Every other
     * endpoint, and null, gets none.
     */
    override fun getRequestFilter(str: String?): Transformer? {
        return when (str) {
            "/quest_photos_library" -> PhotoListTransformer(29)
            "/v2/activities/liked" -> PhotoListTransformer(28)
            else -> null
        }
    }

    override val searchEndpoint: String
        get() = "/photos/search"

    override fun isPhotosScreen(): Boolean {
        return true
    }

    /**
     * Returns the isGraphql argument, which is false unless a factory set it.
     */
    override fun isUserListScreen(): Boolean {
        return isGraphql
    }

    /**
     * Three things can happen on each loaded page. With a loader, the photos are tracked under
     * featureName. In search mode, a "Search" event with timing and counts is logged. Otherwise,
     * an offline loader logs a download count.
     */
    override fun onItemsLoaded(items: List<Photo>) {

        if (presenter.loader != null) {
            MutableLiveDataSource.trackPhotosLoaded(items, featureName)
        }

        if (isSearchMode) {

            val eventName = "Search"
            val eventType = "Search"
            val params = HashMap<String, Any>()

            // Without a start time the whole method returns, so no search event is logged for this
            // page.
            val startTime = searchStartTime ?: return
            val currentDate = Calendar.getInstance().time
            // Date.time is in milliseconds, so "timeOn" is too. For example, a start of 10000 and
            // a load at 12500 give 2500.
            val seconds: Long = currentDate.time - startTime.time
            params["terms"] = searchTerm.toString()
            params["searchSort"] = PhotoSort.RELEVANCE.rawValue
            params["timeOn"] = seconds
            // Falls back to 0 when the presenter has no loader.
            params["resultsCount"] = presenter.loader?.totalCount ?: 0
            params["searchMode"] = if (searchMode >= 3) "AI" else "Traditional"
            params["searchType"] = "Photos"

            val parentalParams = HashMap<String, Any>()
            // The search id comes from the host SearchActivity, and "photoViews" is the size of
            // this page only.
            parentalParams["searchId"] = (activity as SearchActivity).searchId.toString()
            parentalParams["photoViews"] = items.size

            MutableLiveDataSource.logEvent(eventType, eventName, parentalParams, params)
        } else {

            // Uses the base class's viewModel loader. Nothing is logged when it is online or when
            // no screen is set.
            val offlineLoader = viewModel.loader
            if (offlineLoader != null && offlineLoader.isOffline()) {
                val pageType = screen
                if (pageType != null) {
                    val downloadEvent = HashMap<String, Any>().apply {
                        this["downloadCount"] = items.size
                    }
                    MutableLiveDataSource.logEvent(pageType.screenName, "OfflineDownload", null, downloadEvent)
                }

            }

        }

    }

    /**
     * Skipped for the liked-activities endpoint and when exactly one item is present. Otherwise
     * the staggered grid reassigns spans so the columns re-balance after the count changes. If the
     * layout manager is not staggered, the as? cast gives null and nothing happens. Exceptions are
     * reported and not rethrown.
     */
    override fun onItemCountChanged(itemCount: Int) {
        if (endpointParam == "/v2/activities/liked") {
            return
        }
        if (itemCount == 1) {
            return
        }

        try {
            (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
        } catch (exception: Exception) {
            AppGlobals.reportException(exception)
        }
    }

    /**
     * Restarts the search timer each time the data changes, so timeOn measures from the latest
     * change.
     */
    override fun onDataChanged() {
        if (isSearchMode) {
            searchStartTime = Calendar.getInstance().time
        }
    }

    /**
     * Runs only while a returned photo id is pending. The id is mapped to an adapter position, and
     * pendingPosition is cleared afterwards, so each result scrolls at most once.
     */
    override fun onReadyToLoad() {
        if (pendingPosition == -1) return

        // Without an adapter the position is -1, and scrollToPosition ignores -1.
        var scrollPosition = adapter?.positionOf(pendingPosition) ?: -1
        val parentFragment = parentFragment
        val profileFragment =
            if (parentFragment is ProfileFragment) parentFragment else null
        // Inside a ProfileFragment whose user data reports isBlocking, the scroll is suppressed by
        // forcing -1.
        if (profileFragment != null) {
            val blockedUser = profileFragment.viewModel.userData.value
            val isUserBlocked = blockedUser?.isBlocking ?: false
            if (isUserBlocked) {
                scrollPosition = -1
            }
        }

        scrollToPosition(scrollPosition)
        pendingPosition = -1
    }

    /**
     * Each call builds a new adapter, makes it both adapter and listAdapter, and configures the
     * recycler view with a two-column vertical staggered grid.
     */
    override fun setUpAdapter() {
        if (adapterListener == null) {
            val listener = PhotoAdapterListener(28, this)
            adapterListener = listener
            // Also attaches the new listener to an adapter left from an earlier call, if one
            // exists.
            adapter?.listener = listener
        }

        val photosAdapter = PhotosAdapter()
        photosAdapter.listener = adapterListener
        photosAdapter.reviewsColor = 0
        photosAdapter.displayCompact = displayCompact
        // Missing arguments or a missing key both give false.
        photosAdapter.showLicensingMark = arguments?.getBoolean(ARG_SHOW_LICENSING) == true
        // TextUtils.equals is false for a null endpoint, so profile info stays shown.
        photosAdapter.hideProfileInfo = TextUtils.equals(endpointParam, "/profile/photos")

        adapter = photosAdapter
        listAdapter = photosAdapter

        binding.apply {
            recyclerView.adapter = photosAdapter
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    0,
                    16.dipToPx,
                    16.dipToPx,
                    3,
                    false,
                )
            )
            recyclerView.setErrorState(this@PhotosFragmentV2.adapterConfig)
            // Starts with the default empty state. onViewCreated and onLoadError replace it where
            // their context applies.
            recyclerView.setEmptyState(this@PhotosFragmentV2.defaultEmptyState)
            recyclerView.setEmptyStateView(emptyStateView)
            recyclerView.addOnScrollListener(ScrollListener(4, this@PhotosFragmentV2))
        }
    }

    /**
     * Hands the base class the same presenter this fragment uses for loader and page data.
     */
    override fun createViewModel(): ListViewModel {
        return presenter
    }

    /**
     * Walks up the parent chain and returns the first fragment view that contains app_bar_layout.
     * Once the chain runs out (null), it falls back to searching the activity's views.
     */
    fun findAppBarLayout(fragment: Fragment?): AppBarLayout? {
        if (fragment == null) {
            val appBar = activity?.findViewById<AppBarLayout>(R.id.app_bar_layout)
            if (appBar != null) {
                return appBar
            }
            return null
        }

        val appBarInChild = fragment.view?.findViewById<AppBarLayout>(R.id.app_bar_layout)
        if (appBarInChild != null) {
            return appBarInChild
        }
        return findAppBarLayout(fragment.parentFragment)
    }

    /**
     * Same upward search as findAppBarLayout, but for a MotionLayout with id dashboard_container.
     */
    fun findMotionLayout(fragment: Fragment?): MotionLayout? {
        if (fragment == null) {
            val appBar = activity?.findViewById<MotionLayout>(R.id.dashboard_container)
            if (appBar != null) {
                return appBar
            }
            return null
        }

        val appBarInChild = fragment.view?.findViewById<MotionLayout>(R.id.dashboard_container)
        if (appBarInChild != null) {
            return appBarInChild
        }
        return findMotionLayout(fragment.parentFragment)
    }

    /**
     * Compares the "feature" parameter's string form without case, so "Popular" matches "popular".
     * A missing key gives false.
     */
    fun isFeature(str: String): Boolean {
        return queryMap?.containsKey("feature") == true && queryMap?.params?.get("feature").toString().equals(str, ignoreCase = true)
    }

    /**
     * Discover mode means a category filter ("only"), a follower-count filter, or one of the four
     * explore features.
     */
    fun isDiscoverMode(): Boolean {
        return queryMap?.containsKey("only") == true ||
                queryMap?.containsKey("followers_count") == true ||
                isFeature("popular") || isFeature("upcoming") ||
                isFeature("fresh") || isFeature("editors")
    }

    /**
     * -1 means no target, and nothing happens.
     */
    fun scrollToPosition(position: Int) {
        if (position != -1) {
            val staggeredGridLayoutManager = binding.recyclerView.layoutManager as StaggeredGridLayoutManager

            // The array size matches the two spans set in setUpAdapter. iArr[0] is the first fully
            // visible item in span 0, or -1 when there is none.
            val iArr = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(IntArray(2))

            // The list starts at the top, so collapse the headers before scrolling.
            if (iArr[0] == 0) {
                findAppBarLayout(parentFragment)?.setExpanded(false)
                findMotionLayout(parentFragment)?.transitionToEnd()
            }

            // Scrolls only when the target has no laid-out view, so a photo already on screen does
            // not move the list.
            if (staggeredGridLayoutManager.findViewByPosition(position) == null) {
                binding.recyclerView.scrollToPosition(position)
            }

        }
    }

    /**
     * After the base class handles the error, the search error state replaces whatever empty state
     * was set.
     */
    override fun onLoadError(str: String?) {
        super.onLoadError(str)
        binding.recyclerView?.setEmptyState(this.searchErrorState)
    }

    /**
     * Reports true only while a returned photo id is waiting to be scrolled to.
     */
    override fun allowsBackPress(): Boolean {
        return this.pendingPosition != -1
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK. Matching the request code against instanceId
     * ignores results meant for other instances.
     */
    override fun handleActivityResult(resultCode: Int, requestCode: Int, data: Intent?) {
        if (resultCode == -1 && requestCode == this.instanceId && data != null) {
            this.pendingPosition =
                FocusViewActivity.getPhotoId(data)
        }
    }

    /**
     * Pairs the pending photo id with its shared-element view. For id 42, the name is
     * "transition_name_photo-42" and the view is the one tagged with 42. The view is null when no
     * such view is on screen or it is not an ImageView.
     */
    override fun getAnalyticsPair(): Pair<String, ImageView?> {
            val pendingPhoto = pendingPosition
            val transitionName = "transition_name_photo-${pendingPhoto}"
            val photoCell = binding.recyclerView.findViewWithTag<View>(pendingPhoto)
            val view = photoCell as? ImageView

            return Pair(transitionName, view)
        }

    /**
     * Unlike handleActivityResult, this path checks no request code. It stores the photo id
     * together with the saved state whenever the id is not -1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (FocusViewActivity.getPhotoId(
                data
            ) != -1
        ) {
            this.pendingPosition =
                FocusViewActivity.getPhotoId(data)
            this.savedState =
                FocusViewActivity.getSavedState(data)
        }
    }

    /**
     * Turns the arguments into the fields that the getters, adapter setup and analytics read
     * later, so it must run before the base class starts loading.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        queryMap = arguments?.getSerializable(REST_QUERY_MAP_KEY) as QueryMap?
        endpointParam = arguments?.getString(ENDPOINT_KEY)
        listIdentifierParam = arguments?.getString(LIST_IDENTIFIER_KEY)
        // A missing or null source becomes PhotoSource.Other.
        featureName =
            (arguments?.getSerializable(FEATURE_NAME_KEY) as PhotoSource?)
                ?: PhotoSource.Other

        applyFilter = arguments?.getBoolean(APPLY_FILTER_KEY) ?: false
        isGraphql = arguments?.getBoolean(IS_GRAPHQL_KEY) ?: false
        discoverItem = arguments?.getParcelable(DISCOVER_ITEM_KEY)
        extraArgs = arguments?.getBundle(ADDITIONAL_EXTRAS_KEY)
        // getInt returns 0 when the key is absent.
        searchMode = arguments?.getInt(KEY_WORDS_COUNT_KEY) ?: 0

        arguments?.let { args ->
            args.getString(HEADER_TITLE_KEY)?.let { activity?.title = it }
        }

        if (applyFilter) {
            // Folds the query's filter key into the list identifier so each filter keeps its own
            // list. A null identifier stays null.
            listIdentifierParam = listIdentifierParam?.let { ListFilters.withFilter(it, ListFilters.filterKey(queryMap)) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Items are looked up by their class's simple name. Each one found opens the focus view
        // and is then removed, so the next view creation does not reopen it. Both items can open
        // in the same call.
        val pendingPhotoViewItem =
            CacheStore.getInstance().get(
                PendingPhotoViewItem::class.java.simpleName,
                PendingPhotoViewItem::class.java
            )
        if (pendingPhotoViewItem != null) {
            openFocusViewActivity(pendingPhotoViewItem.photoId, null, false)
            CacheStore.getInstance().remove(pendingPhotoViewItem)
        }

        val slideshowItem =
            CacheStore.getInstance().get(
                SlideShowPhotoViewItem::class.java.simpleName,
                SlideShowPhotoViewItem::class.java
            )
        if (slideshowItem != null) {
            // This path goes through the premium check in openFocusViewActivity.
            openFocusViewActivity(slideshowItem.photoId, null, showSlideshow = true)
            CacheStore.getInstance().remove(slideshowItem)
        }

        return super.onCreateView(inflater, viewGroup, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * A first visible position is saved only when the layout manager is a GreedoLayoutManager,
     * with -1 when it has no children.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        if (binding.recyclerView?.layoutManager != null &&
            binding.recyclerView?.layoutManager is GreedoLayoutManager
        ) {
            val layoutManager = binding.recyclerView.layoutManager as GreedoLayoutManager
            val position = if (layoutManager.childCount == 0) -1 else layoutManager.firstVisiblePosition

            outState.putInt(PENDING_POSITION_KEY, position)
        }

        // Writing into the arguments, rather than outState, is what lets onCreate read searchMode
        // back after the fragment is recreated.
        arguments?.putInt(KEY_WORDS_COUNT_KEY, searchMode)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are tied to the view lifecycle, so they stop with the view. Each update
        // is passed to a PhotosFragmentV2Callback, which receives this fragment and the index 0 or
        // 1.
        photoViewModel.items.observe(viewLifecycleOwner) { PhotosFragmentV2Callback(this, 0)(it) }
        secondaryViewModel.eventLog.observe(viewLifecycleOwner) { PhotosFragmentV2Callback(this, 1)(it) }

        // Only under a SearchActivity does searchMode choose the empty state, and updateVisibility
        // then refreshes the list's shown state.
        if (activity is SearchActivity) {

            val emptyState =
                when (searchMode) {
                    0, 1 -> exploreEmptyState
                    2 -> filteredEmptyState
                    else -> userEmptyState
                }

            binding.recyclerView?.setEmptyState(emptyState)
            binding.recyclerView.updateVisibility()
            searchMode = searchMode
        }

        // Runs after the search branch, so the own-profile empty state wins for "/profile/photos"
        // inside a ProfileFragment.
        if (parentFragment is ProfileFragment && TextUtils.equals(endpointParam, "/profile/photos")) {
            binding.recyclerView?.setEmptyState(ownProfileEmptyState)
        }
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        // With a bundle that lacks the key, the position is -1. The restore runs 200
        // ms later, after the list has had a chance to lay out.
        val position = bundle?.getInt(PENDING_POSITION_KEY, -1) ?: -1
        binding.recyclerView.postDelayed(DeferredAction(this@PhotosFragmentV2, position, 6), 200L)
    }

    /**
     * Returns an empty map when there is no query map, when the query has a "tag" key, or for the
     * equipment endpoint. The branches are checked in order: userId, then questId, then the
     * Explore source, then discover mode. Only the first match fills the map.
     */
    override fun getEventParams(): HashMap<String, Any?> {
            var params = HashMap<String, Any?>()

            if (queryMap != null && queryMap?.containsKey("tag") != true && endpointParam != "/equipments/photos") {
                if (queryMap?.containsKey("userId") == true) {
                    params = HashMap<String, Any?>().apply {
                        val userId = queryMap?.params?.get("userId") as Int
                        put("view", "photos")
                        put("userId", userId)
                    }
                } else if (queryMap?.containsKey("questId") == true) {
                    params = HashMap<String, Any?>().apply {
                        put("questId", queryMap?.params?.get("questId").toString())
                        if (endpointParam.equals("/quests/inspirations", false)) {
                            put("view", "inspiration")
                        } else if (endpointParam.equals("/quests/shortlist", false)) {
                            put("view", "shortlist")
                        }
                        // The page number comes from the presenter and is sent as a string.
                        put("page", presenter.currentPage().toString())
                    }
                } else if (featureName == PhotoSource.Explore) {
                    params = HashMap<String, Any?>().apply {
                        val eventParamsMap = HashMap<String, Any?>()
                        put("view", "Explore")
                        eventParamsMap.put("pageNumber", presenter.currentPage())
                        eventParamsMap.put("pageSession", presenter.pageSession)
                        put("viewInfo", eventParamsMap)
                    }
                } else if (isDiscoverMode()) {
                    params = HashMap<String, Any?>().apply {
                        val eventParamsMap = HashMap<String, Any?>().apply {
                            put("pageNumber", presenter.currentPage())
                            put("pageSession", presenter.pageSession)
                        }
                        when {
                            isFeature("popular") -> {
                                put("view", "Popular")
                                eventParamsMap.put("sort", "Pulse")
                            }

                            isFeature("upcoming") -> {
                                put("view", "Upcoming")
                            }
                            isFeature("fresh") -> {
                                put("view", "Fresh")
                            }
                            isFeature("editors") -> {
                                put("view", "EditorsChoice")
                            }
                        }
                        // For example, "only" = "nature,black and white, street" gives ["Nature",
                        // "BlackAndWhite", "Street"]. Words are capitalised and joined without
                        // spaces, and the empty piece before " street" is skipped.
                        if (queryMap?.containsKey("only") == true) {
                            eventParamsMap["categorySelection"] = "Filtered"
                            val split = queryMap?.params?.get("only").toString().split(",")
                            // Category names are sent in title case, word by word.
                            val profileEventParams = Array(split.size) { index ->
                                val stringBuilder = StringBuilder()
                                for (str2 in split[index].split(" ").toTypedArray()) {
                                    if (!str2.isEmpty()) {
                                        stringBuilder.append(str2.take(1).uppercase(Locale.getDefault()))
                                        if (str2.length > 1) {
                                            stringBuilder.append(str2.substring(1).lowercase(Locale.getDefault()))
                                        }
                                    }
                                }
                                stringBuilder.toString()
                            }
                            eventParamsMap["categories"] = profileEventParams
                        } else {
                            eventParamsMap["categorySelection"] = "AllCategories"
                        }
                        when {
                            // Editors' choice carries no "photographers" entry. The other features
                            // report "Undiscovered" when a followers_count filter is present,
                            // otherwise "AllPhotographers".
                            isFeature("editors") -> {
                                put("viewInfo", eventParamsMap)
                            }
                            else -> {
                                eventParamsMap["photographers"] =
                                    if (queryMap?.containsKey("followers_count") == true) "Undiscovered" else "AllPhotographers"
                                put("viewInfo", eventParamsMap)
                            }
                        }
                    }
                }
            }
            return params
        }

    /**
     * Gives null when there is no discover item or its feature is none of the four explore
     * features.
     */
    override fun getDefaultScreen(): FeedType? = when (discoverItem?.feature) {
            DiscoverItemV2.Feature.EDITORS -> FeedType.EXPLORE_EDITOR_CHOICE
            DiscoverItemV2.Feature.POPULAR -> FeedType.EXPLORE_POPULAR
            DiscoverItemV2.Feature.FRESH -> FeedType.EXPLORE_FRESH
            DiscoverItemV2.Feature.UPCOMING -> FeedType.EXPLORE_UPCOMING
            else -> null
        }

    /**
     * Uses the same gating as getEventParams, and a non-matching query returns null. For example,
     * userId 7 gives "/android/user/7/photos". A questId of 12 with no slug argument and the
     * shortlist endpoint gives "/android/quests/12/shortlist".
     */
    override fun getScreenName(): String? {
            var s: String? = null

            if (queryMap != null && queryMap?.containsKey("tag") != true && endpointParam != "/equipments/photos") {
                // The Explore source takes precedence over discover mode and over user or quest
                // keys.
                if (featureName == PhotoSource.Explore) {
                    return "/android/explore"
                }
                if (isDiscoverMode()) {
                    return when {
                        isFeature("popular") -> "/android/popular"
                        isFeature("upcoming") -> "/android/upcoming"
                        isFeature("fresh") -> "/android/fresh"
                        isFeature("editors") -> "/android/editors"
                        else -> "/android/"
                    }
                }
                if (queryMap?.containsKey("userId") == true) {
                    s = "/android/user/${queryMap!!.params.get("userId")}/photos"
                } else if (queryMap?.containsKey("questId") == true) {
                    s = StringBuilder("/android").let { sb: StringBuilder ->
                        var questPath = if (arguments?.containsKey("questSlug") == true) {
                            "" + arguments?.getString("questSlug")
                        } else {
                            "/quests/" + queryMap?.params?.get("questId")
                        }
                        if (endpointParam.equals("/quests/inspirations", false)) {
                            questPath += "/inspiration"
                        } else if (endpointParam.equals("/quests/shortlist", false)) {
                            questPath += "/shortlist"
                        }
                        sb.append(questPath).toString()
                    }
                }
            }
            return s
        }

    /**
     * Also closes the progress dialog whenever the base class stops refreshing.
     */
    override fun stopRefreshing() {
        super.stopRefreshing()
        progressDialog?.dismiss()
        progressDialog = null
    }
}

/** A discover item's photo list, as app.photos2.PhotosFragmentFactory builds it. */
private fun DiscoverItemV2.getEndpoint(): String = app.photos2.PhotosFragmentFactory().endpointPath(this)

/**
 * Builds a new PhotosFragmentFactory for each call and takes the query from it.
 */
private fun DiscoverItemV2.getQueryMap(): QueryMap = app.photos2.PhotosFragmentFactory().buildQuery(this)

private fun DiscoverItemV2.getTitle(): String = title

/** Where a discover item's photos are seen: the explore feature they belong to, else search or explore. */
private fun DiscoverItemV2.getPhotoSource(): PhotoSource = when (feature) {
    // An explore feature decides the source. Without one, a search-type item maps to Search and
    // every other item to Explore.
    DiscoverItemV2.Feature.POPULAR -> PhotoSource.ExplorePopular
    DiscoverItemV2.Feature.FRESH -> PhotoSource.ExploreFresh
    DiscoverItemV2.Feature.EDITORS -> PhotoSource.ExploreEditors
    DiscoverItemV2.Feature.UPCOMING -> PhotoSource.ExploreUpcoming
    else -> if (type == DiscoverItemV2.Type.SEARCH) PhotoSource.Search else PhotoSource.Explore
}

/** The source of an endpoint's photos (the quests' shortlist and inspirations, galleries, a profile). */
private fun getPhotoSourceForQuest(endpoint: String): PhotoSource = when (endpoint) {
    "/quests/inspirations", "/quests/shortlist" -> PhotoSource.Quest
    "/user/private_galleries/items", "/user/galleries/items" -> PhotoSource.Galleries
    "/user/photos" -> PhotoSource.Profile
    else -> PhotoSource.Other
}
