/*
 * Shows the home feed as a vertical list and drives it from the view model's LiveData streams,
 * pull-to-refresh and a scroll paginator. onViewCreated builds the adapter with a connectivity
 * monitor and the listener objects. It sends each load-more event to viewModel.loadNextPage and
 * registers observers whose Status values switch the adapter between shimmer, a loading footer,
 * replaced or appended items, and error handling. Results from the focus screen are stored in
 * onActivityResult and applied in onResume, which scrolls back to the photo and copies paging
 * state into the rest binder. Each shared registration made in onViewCreated is undone in
 * onDestroyView, so the two must be changed together.
 */
package com.ixnoto.viewer.home.homefeed

import analytics.AnalyticsTracker
import analytics.FeedLoadTracker
import analytics.ScreenTracked
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.components.PxSwipeToRefreshLayout
import com.ixnoto.components.behaviors.SnackbarLayoutBehavior
import com.ixnoto.components.views.banners.updatenotice.UpdateNoticeBanner
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.recyclerview.SingleDirectionScrollingRecyclerView
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.core.rest.RestRequestState
import feedmodel.Status
import com.ixnoto.viewer.R
import com.ixnoto.viewer.licensing.tracking.LicensingStatusFragment
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.google.android.material.snackbar.Snackbar
import connectivity.LegacyNetworkController as BroadcastConnectivityMonitor
import connectivity.NetworkCallbackController as NetworkCallbackConnectivityMonitor
import decorations.SpacingItemDecoration
import app.banner.EmptyStateConfig
import app.banner.EmptyStateConfig.Builder as EmptyStateConfigBuilder
import events.HomeEventsViewModel
import feed.FeedItemDecoration
import feed.FeedScrollListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import imageloading.trackImageLoads
import app.diskcache.Identifiable as DataItem
import jackie.DataKind
import jackie.Jackie
import pagination.RecyclerViewPaginator
import photoactions.PhotoAction
import app.util.DensityUtils
import com.ixnoto.core.ConfigManager
import settings.UserSettings
import snackbar.SnackbarFactory
import snackbar.SnackbarFactory.SnackbarData

    /**
     * Implements ScreenTracked through getScreenPath; the nullable fields below belong to the
     * current view and are reset in onDestroyView or onResume.
     */
    class FeedFragment : FeedListeners(), ScreenTracked {
    /**
     * Started with a safe call when a first-page load begins, and passed to trackImageLoads after
     * a first-page success.
     */
    var paginator: FeedLoadTracker? = null
    /**
     * Created in onViewCreated; refreshFeed and finishRequest force-unwrap it, so they must only
     * run once the view exists.
     */
    var feedPager: RecyclerViewPaginator? = null
    var retrySnackbar: Snackbar? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Holds the photo id returned by the focus screen, not a list position; -1 means nothing is
     * pending, and onResume sets it back to -1 after scrolling.
     */
    var focusedPhotoIndex = -1

    /**
     * Paging state sent back by the focus screen, copied into the rest binder on the next onResume
     * and then cleared.
     */
    var pendingFocusResult: RestRequestState? = null

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts
     * subscriptions when the view is recreated.
     */
    val disposables = CompositeDisposable()

    val feedEventsViewModel: HomeEventsViewModel by viewModels()

    /**
     * Bound to the empty-state view after every full success; its button reloads from page one.
     */
    val emptyStateModel = EmptyStateConfigBuilder().apply {
        setMessage(R.string.feed_empty_state_text)
        setButtonText(R.string.feed_empty_state_cta)
        onButtonClickListener = View.OnClickListener { refreshFeed() }
    }.build()

    /**
     * Used only when a load fails while the adapter is empty; its button also calls refreshFeed.
     */
    val errorStateModel = EmptyStateConfigBuilder().apply {
        setTitle(R.string.cannot_reach_500px)
        setIcon(R.drawable.ic_noconnection)
        setButtonText(R.string.retry)
        onButtonClickListener = View.OnClickListener { refreshFeed() }
    }.build()

    /**
     * Shared ending for every terminal status: stops the swipe spinner, hides shimmer and footer,
     * redraws the list and clears the loading flag that refreshFeed sets on the pager.
     */
    private fun finishRequest() {
        requireView().findViewById<PxSwipeToRefreshLayout>(R.id.feed_swipe_refresh_layout).isRefreshing = false
        feedAdapter.showShimmer = false
        feedAdapter.showLoadingFooter = false
        feedAdapter.notifyDataSetChanged()
        feedPager!!.isLoading = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachViewModel(viewModel)

        val activityContext = requireActivity()
        val connectivityManager = activityContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Uses the callback-based monitor from API 24 and the broadcast-based one on older
        // devices.
        val connectivityMonitor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NetworkCallbackConnectivityMonitor(connectivityManager)
        } else {
            BroadcastConnectivityMonitor(activityContext, connectivityManager)
        }
        feedAdapter = FeedAdapter(
            viewLifecycleOwner,
            connectivityMonitor,
            cardListener,
            galleryListener,
            photographerListener,
            photographerCarouselListener,
            discoverPhotosListener,
            featureBannersListener,
        )
        val recyclerView = requireView().findViewById<SingleDirectionScrollingRecyclerView>(R.id.feed_recycler_view).apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
            adapter = feedAdapter
            // updateEmptyStateView later calls checkIfEmpty on this list, which depends on this
            // view being attached here.
            setEmptyStateView(requireView().findViewById<EmptyStateView>(R.id.feed_empty_state_view))
            addItemDecoration(SpacingItemDecoration(DensityUtils.dp(16), true))
            addItemDecoration(FeedItemDecoration(this))
            addOnScrollListener(FeedScrollListener())
        }

        feedPager = RecyclerViewPaginator.attach(recyclerView)
        // Each load-more event asks the view model for the next page; the subscription is held in
        // disposables so it ends with the view.
        disposables.add(
            feedPager!!.loadMoreEvents.subscribe {
                viewModel.loadNextPage()
            }
        )

        requireView().findViewById<PxSwipeToRefreshLayout>(R.id.feed_swipe_refresh_layout).apply {
            setOnRefreshListener {
                refreshFeed()
            }
        }

        // Adds this view's layout to a shared static list; onDestroyView removes the same layout,
        // otherwise the list would keep a destroyed view.
        SnackbarLayoutBehavior.snackbarLayouts.add(requireView().findViewById<CoordinatorLayout>(R.id.snackbar_layout))
        analyticsTracker = AnalyticsTracker.instance
        startAnalyticsTracker(requireView().findViewById<SingleDirectionScrollingRecyclerView>(R.id.feed_recycler_view))
        // Registers jackieListener for photo data, which updatePhoto feeds; onDestroyView reverses
        // both calls.
        Jackie.getInstance().addListener(jackieListener).subscribe(DataKind.PHOTO, false)

        // The banner is shown when this build's version falls within the configured range
        val showUpdateBanner: Boolean
        // The decision is cached on the view model, so it is computed once and kept when the view
        // is recreated.
        if (viewModel.isUpdateBannerVisible == null) {
            // With no config loaded the banner is hidden but nothing is cached, so the next view
            // creation checks again.
            if (ConfigManager.getInstance().config == null) {
                showUpdateBanner = false
            } else {
                val minVersion = ConfigManager.getInstance().config!!.updateBannerMinVersion
                val maxVersion = ConfigManager.getInstance().config!!.updateBannerMaxVersion
                // With min 0 and max 80000 the first clause holds; with min 70000 and max 80000
                // the second holds; with min 90000 and max 80000 the first holds because min
                // exceeds max, leaving only max as a bound; any max below 76800 fails both.
                viewModel.isUpdateBannerVisible = 76800 <= maxVersion && (minVersion == 0 || minVersion > maxVersion) ||
                    minVersion <= 76800 && 76800 <= maxVersion
                showUpdateBanner = viewModel.isUpdateBannerVisible!!
            }
        } else {
            showUpdateBanner = viewModel.isUpdateBannerVisible!!
        }
        requireView().findViewById<UpdateNoticeBanner>(R.id.feed_update_notice_banner).apply {
            visibility = if (showUpdateBanner) View.VISIBLE else View.GONE
        }

        // restBinder is read on each emission to tell whether the current request is for the first
        // page.
        viewModel.feedItems.observe(viewLifecycleOwner) { feedItems ->
            val restBinder = viewModel.restBinder

            when (feedItems.status) {
                Status.BEGIN, Status.PROGRESS -> {
                    // An empty list shows shimmer placeholders; when items already exist, a footer
                    // spinner appears under them instead.
                    if (feedAdapter.itemCount == 0) {
                        feedAdapter.showShimmer = true
                    } else {
                        feedAdapter.showLoadingFooter = true
                    }
                    feedAdapter.notifyDataSetChanged()
                    if (restBinder != null && restBinder.isFirstPage()) {
                        paginator?.start()
                    }
                }
                // A full or cached success replaces the whole list; feature-banner visibility is
                // reread from preferences, defaulting to true, every time.
                Status.SUCCESS, Status.CACHE_SUCCESS -> {
                    finishRequest()
                    // Pushes each item's leading Photo into the shared store before the adapter
                    // shows it.
                    updatePhoto(feedItems.data)
                    feedAdapter.showFeatureBanners =
                        UserSettings.getInstance().preferences.getBoolean("showFeatureBanners_v5", true)
                    feedAdapter.items = feedItems.data
                    feedAdapter.notifyDataSetChanged()
                    requireView().findViewById<EmptyStateView>(R.id.feed_empty_state_view).bind(emptyStateModel)
                    if (restBinder != null && restBinder.isFirstPage()) {
                        // Image-load tracking starts only for the first page and works on a copy
                        // of the list.
                        disposables.add(trackImageLoads(ArrayList(feedItems.data), paginator))
                    }
                }
                Status.LAZY_SUCCESS -> {
                    finishRequest()
                    updatePhoto(feedItems.data)
                    feedAdapter.items.addAll(feedItems.data)
                    // The start position skips the banner row when it is shown: with 10 items,
                    // banners on and 5 new items, the size becomes 15 and insertion starts at 15 -
                    // 5 + 1 = 11, right after the banner and the old items.
                    feedAdapter.notifyItemRangeInserted(feedAdapter.items.size - feedItems.data.size + (if (feedAdapter.showFeatureBanners) 1 else 0), feedItems.data.size)
                    if (viewModel.restBinder!!.isFirstPage()) {
                        disposables.add(trackImageLoads(ArrayList(feedItems.data), paginator))
                    }
                }
                // A later page failed, so the existing items stay and only a retry snackbar is
                // offered.
                Status.PAGE_FAILED -> {
                    finishRequest()
                    showRetrySnackbar()
                }
                Status.FAILED -> {
                    finishRequest()
                    // If no items are loaded, the empty view switches to the error config;
                    // otherwise the list stays and the retry snackbar appears.
                    if (feedAdapter.itemCount == 0) {
                        updateEmptyStateView(errorStateModel)
                    } else {
                        showRetrySnackbar()
                    }
                }
                else -> {
                }
            }
        }

        viewModel.snackbarMessages.observe(viewLifecycleOwner) { snackbarData ->
            setSnackbarMessage(snackbarData)
        }

        viewModel.removedFeedItem.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                val adapter = feedAdapter
                val index = adapter.items.indexOf(item)
                // With feature banners shown, the first adapter position is taken by the banner row
                val pos = when {
                    // If the item isn't found by equality, the adapter is searched by the id of
                    // its first object, which already returns an adapter position.
                    index == -1 -> adapter.findPositionForId((item.objects[0] as DataItem).id as Int)
                    adapter.showFeatureBanners -> index + 1
                    else -> index
                }
                if (pos != -1) {
                    // Converts the adapter position back to a list index: with banners shown and
                    // the item at index 3, pos is 4, items[3] is removed and position 4 is
                    // notified.
                    adapter.items.removeAt(if (adapter.showFeatureBanners) pos - 1 else pos)
                    adapter.notifyItemRemoved(pos)
                }
            }
        }

        viewModel.coverPhotoUpdates.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.BEGIN -> {
                    // A blocking dialog stays up while the request runs; success uses snackbar
                    // type 2 and failure type 1, as the other result snackbars here do.
                    presentProgressDialog(getString(R.string.setting_as_cover))
                }
                Status.SUCCESS -> {
                    dismissProgressDialog()
                    showSnackbarMessage(R.string.cover_photo_updated, 2)
                }
                Status.FAILED -> {
                    dismissProgressDialog()
                    showSnackbarMessage(R.string.cover_photo_update_failed, 1)
                }
                else -> {}
            }
        }

        viewModel.photoDeletions.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.BEGIN -> {
                    // it.data tells a licensing removal apart from a plain delete, which picks the
                    // message in every phase.
                    presentProgressDialog(
                        getString(
                            if (it.data == PhotoAction.DELETE_LICENSING_PHOTO) R.string.removing_license_photo else R.string.deleting
                        )
                    )
                }
                Status.SUCCESS -> {
                    dismissProgressDialog()
                    showSnackbarMessage(
                        if (it.data == PhotoAction.DELETE_LICENSING_PHOTO) R.string.your_photo_has_been_removed_from_licensing else R.string.your_photo_has_been_deleted,
                        2
                    )
                }
                Status.FAILED -> {
                    dismissProgressDialog()
                    showSnackbarMessage(
                        if (it.data == PhotoAction.DELETE_LICENSING_PHOTO) R.string.failed_to_remove_photo_from_licensing else R.string.delete_photo_failed,
                        1
                    )
                }
                else -> {}
            }
        }

        feedEventsViewModel.refreshEvents.observe(viewLifecycleOwner) {
            refreshFeed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Scrolls only when the focused photo's row isn't laid out yet, so a visible row doesn't
        // jump.
        if (focusedPhotoIndex != -1) {
            val pos = feedAdapter.findPositionForId(focusedPhotoIndex)
            val recyclerView = requireView().findViewById<SingleDirectionScrollingRecyclerView>(R.id.feed_recycler_view)
            if (recyclerView.layoutManager!!.findViewByPosition(pos) == null) {
                recyclerView.layoutManager!!.scrollToPosition(pos)
            }
            focusedPhotoIndex = -1
        }

        // Copies the page number and cursor the focus screen reached into the rest binder, so the
        // next page loads from that point.
        pendingFocusResult?.let {
            val restBinder = viewModel.restBinder
            restBinder?.currentPage = it.currentPage
            restBinder?.cursor = it.cursor
            pendingFocusResult = null
        }

        User.getCurrentUser()?.followingCount?.toInt()
    }

    override fun onPause() {
        super.onPause()
        dialogFragment?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes onViewCreated step by step: scroll listener, shared snackbar layout,
        // subscriptions, adapter and photo listener.
        requireView().findViewById<RecyclerView>(R.id.feed_recycler_view).run {
            scrollListener?.let {
                removeOnScrollListener(it)
            }
        }
        SnackbarLayoutBehavior.snackbarLayouts.remove(requireView().findViewById<CoordinatorLayout>(R.id.snackbar_layout))
        disposables.clear()
        requireView().findViewById<SingleDirectionScrollingRecyclerView>(R.id.feed_recycler_view).adapter = null
        Jackie.getInstance().removeListener(jackieListener).unsubscribe(DataKind.PHOTO, true)
        progressDialog?.dismiss()
        retrySnackbar?.dismiss()
        // Nulled so the next view builds a snackbar on its own layout instead of the destroyed
        // one.
        retrySnackbar = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_feed, container, false)
    }

    override fun getScreenPath(): String {
        return "/android/home"
    }

    override fun scrollToTop() {
        requireView().findViewById<SingleDirectionScrollingRecyclerView>(R.id.feed_recycler_view).layoutManager?.scrollToPosition(0)
    }

    /**
     * Resets the pager to page 1 and marks it as not at the end; it stays loading until
     * finishRequest clears the flag after the view model answers.
     */
    override fun refreshFeed() {
        feedPager!!.apply {
            isLoading = true
            currentPage = 1
            isLastPage = false
        }
        viewModel.refresh(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results count. A focus result with photo id -1 is ignored; otherwise the id and
        // serialized paging state wait for onResume.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == focusRequestCode) {
            val photoId = FocusViewActivity.getPhotoId(data)
            if (photoId == -1) return
            focusedPhotoIndex = photoId
            pendingFocusResult = data?.getSerializableExtra(FocusViewActivity.KEY_REST_STATE) as RestRequestState?
        } else if (requestCode == licensingRequestCode && data != null) {
            // A licensing result shows its message, if any, as type 2, then removes the photo
            // whose id came back.
            LicensingStatusFragment.getResultMessage(data)?.let {
                setSnackbarMessage(SnackbarData(it, 2))
            }
            val licenseId = data.getIntExtra(LicensingStatusFragment.KEY_PHOTO_ID, -1)
            if (licenseId == -1) return
            viewModel.removePhoto(licenseId)
        }
    }

    override fun hasFocusedPhoto(): Boolean {
        // True between a focus result and the next onResume.
        return focusedPhotoIndex != -1
    }

    override fun onFocusResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == Activity.RESULT_OK && resultCode == focusRequestCode && data != null) {
            focusedPhotoIndex = FocusViewActivity.getPhotoId(data)
        }
    }

    override fun getTransitionPair(): Pair<String, View> {
        // Pairs a transition name built from the photo id with the list child tagged with that
        // same id.
        return Pair(
            "transition_name_photo-$focusedPhotoIndex",
            requireView().findViewById<SingleDirectionScrollingRecyclerView>(R.id.feed_recycler_view)
                .findViewWithTag(focusedPhotoIndex)
        )
    }

    /**
     * Binds the config, then has the list recheck emptiness so the new state shows at once.
     */
    private fun updateEmptyStateView(config: EmptyStateConfig) {
        requireView().findViewById<EmptyStateView>(R.id.feed_empty_state_view).bind(config)
        requireView().findViewById<SingleDirectionScrollingRecyclerView>(R.id.feed_recycler_view).checkIfEmpty()
    }

    /**
     * Only the first object of each item is checked; empty or null object lists and objects that
     * aren't Photos are skipped.
     */
    private fun updatePhoto(data: List<FeedItem<*>>) {
        data.forEach { item ->
            if (!item.objects.isNullOrEmpty()) {
                (item.objects[0] as? Photo)?.let { photo ->
                    Jackie.getInstance().update(photo, false)
                }
            }
        }
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
    }

    /**
     * The dialog is built once, can't be cancelled, and is reused; each call swaps the message and
     * shows it again.
     */
    private fun presentProgressDialog(message: String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setCancelable(false)
            }
            progressDialog?.setTitle(null)
        }
        progressDialog?.setMessage(message)
        progressDialog?.show()
    }

    private fun setSnackbarMessage(message: SnackbarData) {
        SnackbarFactory.create(requireActivity(), message).build().show()
    }

    private fun showSnackbarMessage(message: Int, type: Int) {
        SnackbarFactory.create(requireActivity(), SnackbarData(type, message)).build().show()
    }

    /**
     * Does nothing when the user setting suppresses it or the snackbar is already on screen;
     * otherwise one indefinite snackbar per view is built lazily, and its action reloads the feed.
     */
    private fun showRetrySnackbar() {
        if (UserSettings.getInstance().isRetrySnackbarSuppressed()) {
            return
        }
        if (retrySnackbar?.isShown != true) {
            if (retrySnackbar == null) {
                retrySnackbar = SnackbarFactory.make(requireView().findViewById<CoordinatorLayout>(R.id.snackbar_layout), R.string.cannot_reach_500px, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry) { refreshFeed() }
            }
            retrySnackbar?.show()
        }
    }

    companion object {
        const val FOCUS_REQUEST_CODE = 0

        @JvmStatic
        fun newInstance(): FeedFragment {
            return FeedFragment()
        }
    }
}
