/*
 * Shows a paged, row-justified grid of photos on top of the generic list fragment, set up entirely
 * from the argument bundle that onCreate reads: query map, endpoint, photo source, list identifier
 * and flags. setUpAdapter builds the adapter and layout manager, and a tap opens a focus view with
 * a request code unique to this instance. The photo id that comes back is stored and later used to
 * scroll the grid back to that photo, either in onReadyToLoad or after a state restore. The query
 * map and endpoint also decide the screen name and event parameters sent to analytics, and search
 * loads are timed from onDataChanged to onItemsLoaded. The companion holds the bundle keys and
 * hands construction over to a shared factory.
 */
package com.ixnoto.components.fragments.photosfragment

import analytics.AnalyticsTracker as Analytics
import com.ixnoto.core.viewlogger.ViewsLogger.ViewSource as FeatureName
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.discover2.ViewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.PhotoPrivacy
import com.ixnoto.core.graphql.type.PhotoSort
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Quest
import com.ixnoto.core.models.User
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.RequestFilter
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.greedolayout.GreedoLayoutManager
import com.ixnoto.viewer.R
import com.ixnoto.viewer.membership.UpgradeMembershipActivityV2
import photodetail.InAppMessageHandler as FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.search.SearchActivity
import com.google.android.material.appbar.AppBarLayout
import app.util.DensityUtils as ScreenUtils
import app.banner.EmptyStateConfig as EmptyState
import app.banner.BannerStyle as EmptyStateImageSize
import app.banner.EmptyStateConfig as EmptyStates
import identifiers.ListIdentifiers
import listeners.ItemClickListener
import lists.ListViewModel
import observers.EventObserver
import photolist.PhotoListViewModel
import photos.PhotoClickListener
import photos.PhotosAdapter
import app.photos2.PhotosFragmentFactory
import app.photos2.PhotosViewModel
import ui.scroll.ScrollListener as PhotoListCallback
import requestfilters.PhotoRequestFilter
import stickyevents.OpenPhotoEvent
import stickyevents.OpenPremiumPhotoEvent
import stickyevents.StickyEventStore
import app.util.DensityUtils as DisplayUtils
import utils.ErrorLogger
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Photo list screen; the base ListFragment drives loading and calls back into the hooks overridden
 * here.
 */
class PhotosFragment : ListFragment<Photo>() {

    /**
     * Built once, on the first setUpAdapter call, and handed to every adapter built after that.
     */
    private var listener: PhotoClickListener? = null

    /**
     * Handed to the adapter as its item action listener only inside setUpAdapter, so it must be
     * set before the adapter is built.
     */
    var itemClickListener: ItemClickListener? = null

    // custom empty states
    val noResultsEmptyState = EmptyStates.builder().apply {
        // Applied by onLoadError when a page fails to load.
        imageRes = 2131231291
        titleRes = 2131952802
        subtitleRes = 2131953340
    }.build()
    /**
     * Used by setUpAdapter whenever no custom empty state has been chosen.
     */
    val defaultEmptyState = EmptyStates.builder().apply {
        imageRes = 2131231263
        subtitleRes = 2131952803
    }.build()
    /**
     * Chosen by setEmptyStateForType for keyword counts 0 and 1.
     */
    val photosEmptyState = EmptyStates.builder().apply {
        imageRes = 2131231616
        imageSize = EmptyStateImageSize(DisplayUtils.dpToPx(44), DisplayUtils.dpToPx(24))
        titleRes = 2131951657
        titleColorRes = 2131100715
        subtitleRes = 2131951658
        subtitleColorRes = 2131100666
    }.build()
    /**
     * Chosen by setEmptyStateForType for a keyword count of exactly 2.
     */
    val followersEmptyState = EmptyStates.builder().apply {
        imageRes = 2131231616
        imageSize = EmptyStateImageSize(DisplayUtils.dpToPx(44), DisplayUtils.dpToPx(24))
        titleRes = 2131951659
        titleColorRes = 2131100715
    }.build()
    /**
     * Chosen by setEmptyStateForType for keyword counts of 3 or more.
     */
    val filteredEmptyState = EmptyStates.builder().apply {
        imageRes = 2131231126
        imageSize = EmptyStateImageSize(DisplayUtils.dpToPx(204), DisplayUtils.dpToPx(24))
        titleRes = 2131951710
        titleColorRes = 2131100715
    }.build()

    /**
     * Copied to the adapter's layoutMode in setUpAdapter: mode 3 turns on the staggered layout,
     * and modes 1, 2 and 4 stop taps from opening the focus view. Changes made after the adapter
     * is built have no effect until setUpAdapter runs again.
     */
    private var viewMode: Int = 0
    /**
     * Copied into the adapter's showDateLabels when the adapter is built.
     */
    private var showDates = false

    /**
     * Extras bundle from the arguments, merged into every focus view intent; the premium flag is
     * written into this same bundle object, so it stays set for later opens from this fragment.
     */
    private var extraArgs: Bundle? = null
    /**
     * Remembered so that setUpAdapter can apply the last chosen empty state again after the view
     * is recreated, and so that setEmptyStateListener has a state to attach a button to.
     */
    private var customEmptyState: EmptyState? = null
    /**
     * Dismissed and cleared both when refreshing stops and when the view is destroyed.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * The JVM getter is renamed because the default name, getEndpoint, would clash with the
     * getEndpoint() override below.
     */
    @get:JvmName("endpointArg")
    var endpoint: String? = null
    /**
     * When true, onCreate appends a suffix derived from the query map to the list identifier.
     */
    private var applyFilter: Boolean = false
    var photoAdapter: PhotosAdapter? = null
    /**
     * Renamed for the same reason as endpoint, because of the getListIdentifier() override.
     */
    @get:JvmName("listIdentifierArg")
    var listIdentifier: String? = null
    /**
     * Reported to the base class through isUserListScreen.
     */
    private var isGraphql: Boolean = false

    private var restQueryMap: RestQueryMap? = null

    /**
     * Number of search keywords. Three or more marks the search as "AI" in analytics and picks
     * filteredEmptyState. It is written back into the arguments on save, so onCreate reads it
     * again after recreation.
     */
    private var keywordsCount = 0
    /**
     * Set when data changes in search mode; while it is null, onItemsLoaded skips the search
     * event.
     */
    private var searchStartTime: Date? = null

    /**
     * Id of the photo the focus view returned; -1 means none. onReadyToLoad consumes it and resets
     * it to -1.
     */
    private var selectedPhotoId: Int = NO_SELECTED_PHOTO_ID

    var photosSource: FeatureName = FeatureName.Other

    // each instance gets its own request code for the focus view
    private val focusViewRequestCode = requestCodeCounter++

    private val photoListViewModel: PhotoListViewModel by viewModels()

    /**
     * This cast holds because createViewModel always asks the provider for a PhotosViewModel.
     */
    private val photosViewModel: PhotosViewModel get() = viewModel as PhotosViewModel
    private val listViewModel: PhotosViewModel get() = photosViewModel

    /**
     * A missing endpoint is reported as an empty string.
     */
    override fun getEndpoint(): String = endpoint ?: ""

    override fun getListIdentifier(): String? = listIdentifier

    /**
     * In search mode the factory gets no page request and the search endpoint instead. Otherwise
     * it gets the page request built by the base class and no endpoint.
     */
    override fun createViewModel(): ListViewModel = ViewModelProvider(viewModelStore, if (isSearchMode) ViewModelFactory(null, 2, searchEndpoint) else ViewModelFactory(buildPageRequest(), 2, null)).get(PhotosViewModel::class.java)

    override fun createRequestParams(): RestQueryMap {
        return restQueryMap ?: RestQueryMap()
    }

    /**
     * Only these two endpoints get a response filter, each with its own code; every other endpoint
     * gets none.
     */
    override fun getRequestFilter(endpoint: String?): RequestFilter? {
        return when (endpoint) {
            "/quest_photos_library" -> PhotoRequestFilter(29)
            "/v2/activities/liked" -> PhotoRequestFilter(28)
            else -> null
        }
    }

    override val searchEndpoint: String
        get() = "/photos/search"

    override fun isUserListScreen(): Boolean {
        return isGraphql
    }

    /**
     * Returns an empty map when there is no query map, when the query filters by tag, or when the
     * endpoint is "/equipments/photos". The branches are tried in this order: userId, questId, the
     * Explore source, then a category feed. For example, a query holding questId 7 with an
     * endpoint starting "/quests/shortlist" gives questId "7", view "shortlist" and the current
     * page as a string.
     */
    override fun getEventParams() : HashMap<String, Any> {
        var params = hashMapOf<String, Any>()

        if (restQueryMap != null && !restQueryMap!!.has("tag")
                && endpoint != "/equipments/photos") {
            if (restQueryMap?.has("userId") == true) {
                // The userId parameter is expected to be stored as an Int.
                val userId = restQueryMap?.params?.get("userId") as Int
                params = hashMapOf()
                params["view"] = "photos"
                params["userId"] = userId
            } else if (restQueryMap?.has("questId") == true) {
                params = hashMapOf()
                params["questId"] = restQueryMap?.params?.get("questId").toString()
                if (endpoint?.startsWith("/quests/inspirations") == true) {
                    params["view"] = "inspiration"
                } else if (endpoint?.startsWith("/quests/shortlist") == true) {
                    params["view"] = "shortlist"
                }
                params["page"] = photosViewModel.pageNumber().toString()
            } else {
                if (photosSource == FeatureName.Explore) {
                    params = hashMapOf()
                    val viewInfo = hashMapOf<String, Any?>("pageNumber" to listViewModel.pageNumber(), "pageSession" to listViewModel.pageSession)
                    params["view"] = "Explore"
                    params["viewInfo"] = viewInfo
                } else if (isCategoryFeed()) {
                    params = hashMapOf()
                    val viewInfo = hashMapOf<String, Any?>("pageNumber" to listViewModel.pageNumber(),
                            "pageSession" to listViewModel.pageSession)
                    // All these checks compare the single "feature" value, so at most one of them
                    // matches; only the Popular view adds a sort.
                    if (isFeature("popular")) {
                        params["view"] = "Popular"
                        viewInfo["sort"] = "Pulse"
                    }
                    if (isFeature("upcoming")) {
                        params["view"] = "Upcoming"
                    }
                    if (isFeature("fresh")) {
                        params["view"] = "Fresh"
                    }
                    if (isFeature("editors")) {
                        params["view"] = "EditorsChoice"
                    }
                    if (restQueryMap?.has("only") == true) {
                        viewInfo["categorySelection"] = "Filtered"
                        // Turns each comma-separated category into capitalised words joined
                        // without spaces. For example, "nature,black and white" becomes ["Nature",
                        // "BlackAndWhite"].
                        val splitCategories = restQueryMap?.params?.get("only").toString().split(",")
                        val categories = arrayOfNulls<String>(splitCategories.size)
                        for (i in categories.indices)
                        {
                            categories[i] = ""
                            splitCategories[i].split(" ").forEach {
                                categories[i] += it.substring(0, 1).uppercase(Locale.getDefault()) + it.substring(1).lowercase(Locale.getDefault())
                            }
                        }
                        viewInfo["categories"] = categories
                    } else {
                        viewInfo["categorySelection"] = "AllCategories"
                    }
                    // The editors' feed leaves out the photographers entry. Other feeds report
                    // "Undiscovered" when the query holds followers_count.
                    if (isFeature("editors")) {
                        params["viewInfo"] = viewInfo
                    } else {
                        viewInfo["photographers"] = if (restQueryMap?.has("followers_count") == true) "Undiscovered" else "AllPhotographers"
                        params["viewInfo"] = viewInfo
                    }
                }
            }
        }
        return params
    }

    /**
     * Uses the same exclusions as getEventParams but checks Explore and category feeds before
     * userId. For example, userId 42 alone gives "/android/user/42/photos", and every case not
     * matched leaves the name null.
     */
    override fun getScreenName(): String? {
            var screenName: String? = null

            if (restQueryMap != null && !restQueryMap!!.has("tag")
                    && endpoint != "/equipments/photos") {
                if (photosSource == FeatureName.Explore) {
                    screenName = "/android/explore"
                } else if (isCategoryFeed()) {
                    screenName = "/android/" + when {
                        isFeature("popular") -> "popular"
                        isFeature("upcoming") -> "upcoming"
                        isFeature("fresh") -> "fresh"
                        isFeature("editors") -> "editors"
                        else -> ""
                    }
                } else if (restQueryMap?.has("userId") == true) {
                    val userId = restQueryMap!!.params["userId"]
                    screenName = "/android/user/$userId/photos"
                } else if (restQueryMap?.has("questId") == true) {
                    // A questSlug argument is appended to "/android" exactly as given; without
                    // one, the result is "/android/quests/<questId>". A suffix for inspiration or
                    // shortlist is added after that.
                    screenName = "/android" + when {
                        arguments != null && requireArguments().containsKey("questSlug") ->
                            "" + arguments?.getString("questSlug")
                        else -> "/quests/" + restQueryMap?.params?.get("questId")
                    }
                    when {
                        endpoint?.startsWith("/quests/inspirations") == true -> screenName += "/inspiration"
                        endpoint?.startsWith("/quests/shortlist") == true -> screenName += "/shortlist"
                    }
                }
            }

            return screenName
    }

    /**
     * Reports a photos-loaded event only once a request exists. In search mode it logs a Search
     * event whose timeOn is the milliseconds since the last onDataChanged. Outside search mode it
     * logs the download count only for the first two pages.
     */
    override fun onItemsLoaded(items: List<Photo>) {
        if (photosViewModel.request != null) {
            Analytics.trackPhotosLoaded(items, photosSource)
        }

        if (isSearchMode) {
            val attributes = hashMapOf<String, Any>()
            val startDate = searchStartTime ?: return
            val currentDate = Calendar.getInstance().time

            attributes["terms"] = searchTerm.toString()
            attributes["searchSort"] = PhotoSort.RELEVANCE.rawValue
            attributes["timeOn"] = (currentDate.time - startDate.time)
            attributes["resultsCount"] = photosViewModel.request?.totalCount ?: 0
            attributes["searchMode"] = if (keywordsCount >= 3) "AI" else "Traditional"
            attributes["searchType"] = "Photos"

            val data = hashMapOf<String, Any>()
            // Search mode needs the host activity to be a SearchActivity; the cast fails
            // otherwise.
            data["searchId"] = (activity as SearchActivity).searchId.toString()
            data["photoViews"] = items.size

            Analytics.logEvent("Search",
                    "Search",
                    data,
                    attributes)
        } else {
            val request = listViewModel.request
            // Limits the download count event to pages 1 and 2.
            if (request != null && photosViewModel.currentPage() <= 2) {
                val screen = this.screen
                if (screen != null) {
                    val attributes = hashMapOf<String, Any>()
                    attributes["downloadCount"] = items.size
                    Analytics.logEvent(screen.screenName,
                            "Search",
                            null,
                            attributes)
                }
            }
        }
    }


    /**
     * Sets the title again from the arguments whenever the item count changes, except on the liked
     * activities endpoint or when the count is exactly 1. Any exception is logged, not thrown.
     */
    override fun onItemCountChanged(adapterSize: Int) {
        if (endpoint == "/v2/activities/liked") {
            return
        } else if (adapterSize == 1) {
            return
        }

        try {
            arguments?.getString(headerTitleKey)?.let { activity?.title = it }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }

    }

    override fun onDataChanged() {
        if (isSearchMode) {
            searchStartTime = Calendar.getInstance().time
        }
    }

    /**
     * Finds the returned photo with a linear search over the adapter items. A photo that is not
     * found, or a profile the user is blocking, leaves -1, which equals RecyclerView.NO_POSITION,
     * so the scroll does nothing. The id is cleared afterwards, so the scroll happens only once.
     */
    override fun onReadyToLoad() {
        if (selectedPhotoId != NO_SELECTED_PHOTO_ID) {
            var position = -1

            photoAdapter?.let {
                for (i in 0 until it.items.size) {
                    if ((it.items[i] as Photo).id.toInt() == selectedPhotoId) {
                        position = i
                        break
                    }
                }
            }

            if (parentFragment is ProfileFragment) {
                val user = (parentFragment as ProfileFragment)
                        .viewModel.userData.value
                if (user?.isBlocking == true) {
                    position = -1
                }
            }

            scrollToPosition(position)
            selectedPhotoId = NO_SELECTED_PHOTO_ID
        }
    }

    override fun setUpAdapter() {
        if (listener == null) {
            // The lambda reads viewMode at tap time, so it follows the current mode.
            listener = PhotoClickListener { position, _, view ->
                // a picking grid (modes 1, 2 and 4: the adapter keeps the tapped photo in selectedPhotos) opens nothing
                if (viewMode == 1 || viewMode == 2 || viewMode == 4) return@PhotoClickListener
                openFocusViewActivity(position, view, false)
            }
            photoAdapter?.onPhotoClickListener = listener
        }

        // A new adapter is built on every call, while the click listener is reused from the
        // previous one.
        photoAdapter = PhotosAdapter().apply {
            onPhotoClickListener = this@PhotosFragment.listener
            itemActionListener = itemClickListener
            layoutMode = this@PhotosFragment.viewMode
            if (layoutMode == 3) {
                enableStaggeredLayout()
            }
            showDateLabels = showDates
        }

        listAdapter = photoAdapter!!
        binding.recyclerView.apply {
            setAdapter(photoAdapter)
            val layoutManager = GreedoLayoutManager(photoAdapter!!)
            // Uses the longer side of the screen, so the row height stays the same in both
            // orientations. For example, a 1080×2340 screen gives a maximum row height of 780 px.
            val screenWidth = ScreenUtils.getScreenWidth(context).coerceAtLeast(ScreenUtils.getScreenHeight(context))
            val padding = screenWidth / 3
            layoutManager.setMaxRowHeight(padding)

            // The adapter gets the layout manager's size calculator before the manager is attached
            // to the list.
            photoAdapter?.sizeCalculator = layoutManager.sizeCalculator
            setLayoutManager(layoutManager)

            setErrorState(this@PhotosFragment.adapterConfig)
            // A state chosen earlier through setEmptyState takes priority over the default.
            setEmptyState(customEmptyState ?: defaultEmptyState)
            setEmptyStateView(this@PhotosFragment.emptyStateView)

            addOnScrollListener(PhotoListCallback(3, this@PhotosFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Absent booleans come back false and absent ints come back 0, through the Bundle defaults
        // or the elvis fallbacks.
        restQueryMap = arguments?.getSerializable(restQueryMapKey) as RestQueryMap?
        endpoint = arguments?.getString(endpointKey)
        listIdentifier = arguments?.getString(listIdentifierKey)
        photosSource = arguments?.getSerializable(featureNameKey) as FeatureName? ?: FeatureName.Other
        applyFilter = arguments?.getBoolean(applyFilterKey) ?: false
        isGraphql = arguments?.getBoolean(isGraphqlKey) ?: false
        arguments?.getParcelable<DiscoverItemV2>(discoverItemKey)
        extraArgs = arguments?.getBundle(additionalExtrasKey)
        keywordsCount = arguments?.getInt(keywordsCountKey) ?: 0

        arguments?.getString(headerTitleKey)?.let {
            activity?.title = it
        }

        // The suffix is only added when a list identifier was given.
        if (applyFilter) {
            listIdentifier?.let {
                listIdentifier = ListIdentifiers.append(it, ListIdentifiers.fromQueryMap(restQueryMap)) }
        }
    }

    /**
     * Consumes pending open-photo sticky events before the view is built. Each event is removed
     * right after use, so a later view recreation does not open the photo again. The event's photo
     * id is passed where openFocusViewActivity expects a position.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val event = StickyEventStore.getInstance()
                .getStickyEvent(OpenPhotoEvent::class.java.simpleName, OpenPhotoEvent::class.java) as OpenPhotoEvent?
        event?.let {
            openFocusViewActivity(it.photoId)
            StickyEventStore.getInstance().removeStickyEvent(it)
        }

        val openPremiumPhotoEvent = StickyEventStore.getInstance()
                .getStickyEvent(OpenPremiumPhotoEvent::class.java.simpleName, OpenPremiumPhotoEvent::class.java) as OpenPremiumPhotoEvent?
        openPremiumPhotoEvent?.let {
            // This goes through the premium check, so a user without a premium membership is sent
            // to the upgrade screen instead.
            openFocusViewActivity(it.photoId, isPremium = true)
            StickyEventStore.getInstance().removeStickyEvent(it)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog belongs to this view's window, so it is dropped here.
        progressDialog?.dismiss()
        progressDialog = null

        // The adapter is a field that outlives the view, so this removes its link to the destroyed
        // layout manager.
        photoAdapter?.sizeCalculator = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val recyclerView = binding.recyclerView
        if (recyclerView != null) {
            if (recyclerView.layoutManager != null && recyclerView.layoutManager is GreedoLayoutManager) {
                val layoutManager = recyclerView.layoutManager as GreedoLayoutManager
                // When layoutManager.S() is 0, NO_POSITION is stored so the restore step does
                // nothing; otherwise layoutManager.firstVisiblePosition is saved as the position to scroll back to.
                outState.putInt(pendingPositionKey, if (layoutManager.childCount == 0) RecyclerView.NO_POSITION else layoutManager.firstVisiblePosition)
            }
        }
        // Written into the arguments rather than outState, so that onCreate reads it back after
        // recreation.
        arguments?.putInt(keywordsCountKey, keywordsCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        photoListViewModel.events.observe(viewLifecycleOwner, EventObserver {
            photoAdapter?.notifyDataSetChanged()
        })

        if (activity is SearchActivity) {
            // Only search screens pick an empty state from the keyword count.
            setEmptyStateForType(keywordsCount)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // With no saved state the position is NO_POSITION, and scrollToPosition then returns at
        // once.
        val position = savedInstanceState?.getInt(pendingPositionKey) ?: RecyclerView.NO_POSITION
        // The scroll is posted to run 200 ms later instead of during the restore call.
        binding.recyclerView.postDelayed({
            scrollToPosition(position)
        }, 200)
    }

    override fun onLoadError(error: String?) {
        super.onLoadError(error)
        setEmptyState(noResultsEmptyState)
    }

    override fun stopRefreshing() {
        super.stopRefreshing()
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * True only while a returned photo is still waiting to be scrolled to.
     */
    override fun allowsBackPress(): Boolean = selectedPhotoId != NO_SELECTED_PHOTO_ID

    /**
     * Accepts only successful results that carry this instance's request code.
     */
    override fun handleActivityResult(resultCode: Int, requestCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == this.focusViewRequestCode) {
            if (data != null) {
                selectedPhotoId = FocusViewActivity.getPhotoId(data)
            }
        }
    }

    override fun getAnalyticsPair(): Pair<String, ImageView?> {
        // The tag text embeds the photo id. The view lookup uses the Int id itself as the tag and
        // gives null when no matching ImageView is found.
        val tag = "transition_name_photo-$selectedPhotoId"
        return Pair(tag, binding.recyclerView.findViewWithTag<View>(selectedPhotoId) as? ImageView)
    }

    /**
     * Accepts any request code when the result is OK. It stores both the returned photo id and the
     * focus view's saved state, unless the id is -1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode != RESULT_OK) {
            return
        }

        if (FocusViewActivity.getPhotoId(intent) != NO_SELECTED_PHOTO_ID) {
            selectedPhotoId = FocusViewActivity.getPhotoId(intent)
            savedState = FocusViewActivity.getSavedState(intent)
        }
    }

    /**
     * Compares the query's "feature" value while ignoring case; without that key the result is
     * false.
     */
    fun isFeature(feature: String): Boolean {
        return if (restQueryMap?.has("feature") == true) {
            restQueryMap?.params?.get("feature").toString().equals(feature, ignoreCase = true)
        } else false
    }

    /**
     * True when the query holds "only" or "followers_count", or when its feature is popular,
     * upcoming, fresh or editors.
     */
    fun isCategoryFeed(): Boolean {
        return !((restQueryMap?.has("only") != true)
                && !isFeature("popular")
                && !isFeature("upcoming")
                && !isFeature("fresh")
                && (restQueryMap?.has("followers_count") != true)
                && !isFeature("editors"))
    }

    /**
     * Looks in the given fragment's view, then walks up through its parent fragments, and finally
     * falls back to the activity's view tree.
     */
    fun findMotionLayout(fragment: Fragment?): MotionLayout? {
        if (fragment != null) {
            var motionLayout = fragment.view?.findViewById<MotionLayout>(R.id.profile_motion_view)
            if (motionLayout != null) {
                return motionLayout
            }
            return findMotionLayout(fragment.parentFragment)
        }
        return activity?.findViewById<MotionLayout>(R.id.profile_motion_view)
    }

    /**
     * Walks up the fragments the same way findMotionLayout does, looking for the app bar.
     */
    fun findAppBarLayout(fragment: Fragment?): AppBarLayout? {
        if (fragment != null) {
            var appBar = fragment.view?.findViewById<AppBarLayout>(R.id.app_bar)
            if (appBar != null) {
                return appBar
            }
            return findAppBarLayout(fragment.parentFragment)
        }
        return activity?.findViewById<AppBarLayout>(R.id.app_bar)
    }

    /**
     * Does nothing for NO_POSITION. When the list is showing its first item, it collapses the app
     * bar and moves the motion layout to its end state. It then scrolls only if the target row is
     * not already laid out.
     */
    fun scrollToPosition(position: Int) {

        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val layoutManager = binding.recyclerView.layoutManager as GreedoLayoutManager

        // collapse the header when the list is at its top
        if (layoutManager.childCount != 0 && layoutManager.firstVisiblePosition == 0) {
            val appBar = findAppBarLayout(parentFragment)
            appBar?.setExpanded(false)

            findMotionLayout(parentFragment)?.transitionToEnd()
        }

        if (layoutManager.findViewByPosition(position) == null) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    /**
     * A premium open by a user without a premium membership starts the upgrade screen and returns
     * without opening the photo. The focus intent carries a snapshot of the current request, if
     * there is one, and the photo source.
     */
    fun openFocusViewActivity(position: Int, view: View? = null, isPremium: Boolean = false) {
        var extras = extraArgs
        if (isPremium) {
            if (User.currentUser?.isPremiumUser != true) {
                UpgradeMembershipActivityV2.start(requireContext())
                return
            }
            extras?.putBoolean(FocusViewActivity.KEY_IS_PREMIUM, true)
        }

        var intent = FocusViewActivity.createFocusIntent(requireActivity(), position, photosViewModel.request?.snapshot(), photosSource, false, null, false)
        if (extras != null) {
            intent.putExtras(extras)
        }

        FocusViewActivity.startFocusView(activity as Activity, view, position, intent, focusViewRequestCode)
    }


    /**
     * Keyword counts of 0 or 1 pick the photos state, 2 picks the followers state, and anything
     * higher picks the filtered state. The count is kept for analytics and for the next save.
     */
    fun setEmptyStateForType(keywordsCount: Int) {
        val emptyState: EmptyState
        when (keywordsCount) {
            0, 1 -> emptyState = photosEmptyState
            2 -> emptyState = followersEmptyState
            else -> emptyState = filteredEmptyState
        }

        setEmptyState(emptyState)
        binding.recyclerView.updateVisibility()
        this.keywordsCount = keywordsCount
    }


    /**
     * Also stored as the custom state, so the next adapter setup uses it too.
     */
    fun setEmptyState(emptyState: EmptyState) {
        customEmptyState = emptyState
        binding.recyclerView?.setEmptyState(emptyState)
        binding.recyclerView?.updateVisibility()
    }

    /**
     * Gives an empty list before an adapter exists.
     */
    val selectedPhotos: List<*>
        get() = photoAdapter?.selectedPhotos ?: ArrayList<Any>()

    /** The request's parameters and the grid's mode (2 selecting, 3 browsing), as the liked photos pages set them. */
    var restQuery: RestQueryMap?
        get() = restQueryMap
        set(value) { restQueryMap = value }
    /**
     * Read by setUpAdapter and by the click listener.
     */
    var layoutType: Int
        get() = viewMode
        set(value) { viewMode = value }

    /** The button of the empty state shown (the liked photos page's limited state) runs [listener]. */
    fun setEmptyStateListener(listener: View.OnClickListener?) {
        // Does nothing when no custom empty state has been set; otherwise it applies that state
        // again with the new button listener.
        customEmptyState?.let {
            it.buttonClickListener = listener
            setEmptyState(it)
        }
    }

    /**
     * Every bundle key is prefixed with the class name, so it cannot collide with keys that other
     * fragments put in the same arguments.
     */
    companion object {
        @JvmField
        val restQueryMapKey = PhotosFragment::class.java.name + ".REST_QUERY_MAP"
        @JvmField
        val endpointKey = PhotosFragment::class.java.name + ".ENDPOINT"
        @JvmField
        val featureNameKey = PhotosFragment::class.java.name + ".FEATURE_NAME"
        @JvmField
        val isGraphqlKey = PhotosFragment::class.java.name + ".IS_GRAPHQL"
        @JvmField
        val listIdentifierKey = PhotosFragment::class.java.name + ".LIST_IDENTIFIER"
        @JvmField
        val additionalExtrasKey = PhotosFragment::class.java.name + ".ADDITIONAL_EXTRAS"
        @JvmField
        val headerTitleKey = PhotosFragment::class.java.name + ".HEADER_TITLE"
        @JvmField
        val applyFilterKey = PhotosFragment::class.java.name + ".APPLY_FILTER"
        @JvmField
        val discoverItemKey = PhotosFragment::class.java.name + ".DISCOVER_ITEM"
        @JvmField
        val pendingPositionKey = PhotosFragment::class.java.name + ".ARG_PENDING_POSITION"
        @JvmField
        val keywordsCountKey = PhotosFragment::class.java.name + ".ARG_KEY_WORDS_COUNT"
        /**
         * Shared by all instances and raised once per fragment created.
         */
        @JvmField
        var requestCodeCounter = 1106
        private val NO_SELECTED_PHOTO_ID = -1

        /**
         * Every factory method here passes its work to argsFactory.
         */
        @JvmStatic
        fun makeArgs(
                restQueryMap: RestQueryMap?,
                endpoint: String?,
                featureName: FeatureName?
        ): Bundle {
            return argsFactory.makeArgs(restQueryMap, endpoint, featureName)
        }

        @JvmStatic
        fun makeArgs(
                restQueryMap: RestQueryMap?,
                endpoint: String?,
                featureName: FeatureName?,
                listIdentifier: String?
        ): Bundle = argsFactory.makeArgs(restQueryMap, endpoint, featureName, listIdentifier)

        @JvmStatic
        fun makeArgs(
                restQueryMap: RestQueryMap?,
                endpoint: String?,
                featureName: FeatureName?,
                listIdentifier: String?,
                isGraphql: Boolean
        ): Bundle = argsFactory.makeArgs(restQueryMap, endpoint, featureName, listIdentifier, isGraphql)

        @JvmStatic
        fun makeArgs(
                restQueryMap: RestQueryMap?,
                endpoint: String?,
                featureName: FeatureName?,
                listIdentifier: String?,
                isGraphql: Boolean,
                headerTitle: String?,
                additionalExtras: Bundle?
        ): Bundle = argsFactory.makeArgs(restQueryMap, endpoint, featureName, listIdentifier, isGraphql, headerTitle, additionalExtras)

        @JvmStatic
        fun newInstance(bundle: Bundle): PhotosFragment = argsFactory.newInstance(bundle)

        @JvmStatic
        fun newInstance(discoverItem: DiscoverItemV2, isGraphql: Boolean): PhotosFragment = argsFactory.newInstance(discoverItem, isGraphql)

        @JvmStatic
        fun newInstance(restQueryMap: RestQueryMap, quest: Quest, endpoint: String): PhotosFragment = argsFactory.newInstance(restQueryMap, quest, endpoint)

        @JvmStatic
        fun newInstance(restQueryMap: RestQueryMap?, endpoint: String, supportsTags: Boolean, extras: Bundle?, applyFilter: Boolean): PhotosFragment {
            return argsFactory.newInstance(restQueryMap, endpoint, supportsTags, extras, applyFilter)
        }

        @JvmStatic
        fun makeArgs(restQueryMap: RestQueryMap?,
                     endpoint: String?,
                     featureName: FeatureName?,
                     listIdentifier: String?,
                     isGraphql: Boolean,
                     headerTitle: String?): Bundle {
            return argsFactory.makeArgs(restQueryMap, endpoint, featureName, listIdentifier, isGraphql, headerTitle)
        }

        @JvmStatic
        fun makeArgs(discoverItem: DiscoverItemV2): Bundle = argsFactory.makeArgs(discoverItem, null, null)

        @JvmStatic
        fun makeArgs(discoverItem: DiscoverItemV2, restQueryMap: RestQueryMap?): Bundle = argsFactory.makeArgs(discoverItem, restQueryMap, null)

        @JvmStatic
        fun makeArgs(discoverItem: DiscoverItemV2, restQueryMap: RestQueryMap?, headerTitle: String?): Bundle = argsFactory.makeArgs(discoverItem, restQueryMap, headerTitle)

        /**
         * The current user's own grid uses "/profile/photos" with no photo source; another user's
         * grid uses "/user/photos" with the Profile source. Both are built as GraphQL lists.
         */
        @JvmStatic
        fun newInstance(user: Int, photoPrivacy: PhotoPrivacy, includeLicensing: Boolean): PhotosFragment {
            val queryMap = RestQueryMap("userId", user, "privacy", photoPrivacy, "include_licensing", includeLicensing)
            val endpoint = if (User.isCurrentUser(user)) "/profile/photos" else "/user/photos"
            val currentUser = User.currentUser
            val featureName = if (currentUser != null && user == currentUser.id) null else FeatureName.Profile
            return argsFactory.newInstance(argsFactory.makeArgs(queryMap, endpoint, featureName, null, true))
        }

        @JvmStatic
        fun newInstance(user: Int, followers: Int, privacy: PhotoPrivacy, includeLicensing: Boolean): PhotosFragment = argsFactory.newInstance(user, followers, privacy, includeLicensing)

        /**
         * Builds the argument bundles and fragment instances for every factory method above.
         */
        @JvmField
        val argsFactory = PhotosFragmentFactory()
    }
}
