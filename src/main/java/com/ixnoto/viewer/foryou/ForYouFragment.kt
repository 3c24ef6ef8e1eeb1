/*
 * Shows a "for you" feed of mixed photo, story, user and gallery cards as a ListFragment.
 * createViewModel builds the page request and gets a ForYouCardCache from the fragment's
 * ViewModelProvider. It also hands the same request, plus the feed and photo-delete view models,
 * to one UserActionsDelegate, whose handlers become the adapter's card listeners. onViewCreated
 * then subscribes ten ForYouActionHandler instances to live data from those view models. A photo
 * id returned by the request-code-78 activity is held in pendingScrollPosition until onReadyToLoad
 * scrolls to that photo's row and clears it.
 */
package com.ixnoto.viewer.foryou

import analytics.AnalyticsTracker
import analytics.FeedSource
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.rest.Transformer
import com.ixnoto.viewer.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import decorations.SpacingItemDecoration as SpacingDecoration
import app.feed.ContentFeedAdapter
import app.feed.FeedViewModel
import app.feed.ForYouCardCache
import app.feed.UserActionsDelegate
import photodetail.InAppMessageHandler as FocusViewIntents
import lists.ListViewModel as GalleriesViewModel
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import photos.delete.PhotoDeleteViewModel
import transformers.FeedItemTransformer
import app.util.dipToPx
import helpers.FragmentViewHelper
import app.feed.ForYouActionHandler
import app.feed.images.FunctionObserver
import com.ixnoto.viewer.R
import app.explore2.ViewModelFactory

class ForYouFragment : ListFragment<ContentFeedItem>() {

    /**
     * Assigned only in createViewModel, so the observers set up in onViewCreated fail with
     * UninitializedPropertyAccessException if that has not run first.
     */
    internal lateinit var forYouViewModel: ForYouCardCache
    /**
     * Created on the first showProgressDialog call and reused by later calls.
     */
    internal var progressDialog: ProgressDialog? = null
    /**
     * Holds a photo id, not a list index. onReadyToLoad maps it to a row, and getAnalyticsPair
     * uses it as a view tag; DEFAULT_INDEX means nothing is pending.
     */
    private var pendingScrollPosition: Int = DEFAULT_INDEX

    private val feedViewModelLazy = viewModels<FeedViewModel>()

    /**
     * Built with the same 78 that both activity-result handlers match on, so results of screens
     * opened through this delegate come back here.
     */
    private val feedLoader: UserActionsDelegate = UserActionsDelegate(
        this,
        78,
        FeedSource.ForYou
    )

    private val contentViewModelLazy = viewModels<BlockedUsersViewModel>()

    private val sharedViewModelLazy =
        viewModels<PhotoDeleteViewModel>()

    /**
     * Every card listener is one of feedLoader's handlers, so taps on any card type end up in the
     * delegate.
     */
    private val contentFeedAdapter = ContentFeedAdapter().apply {
        photoCardListener = feedLoader.followHandler
        moodListener = feedLoader.reportHandler
        photographerListener = feedLoader.shareHandler
        followingListener = feedLoader.messageHandler
        featuredListener = feedLoader.hideHandler
        storyListener = feedLoader.blockHandler
    }

    override fun getEndpoint(): String = "/for_you_feed"

    override fun getRequestFilter(endpoint: String?): Transformer = FeedItemTransformer(27)

    override fun isUserListScreen(): Boolean = true

    /**
     * Getting .value on the two lazy view models instantiates them here, so the delegate holds the
     * same FeedViewModel and PhotoDeleteViewModel instances that onViewCreated later observes.
     */
    override fun createViewModel(): GalleriesViewModel {
        val apiService = buildPageRequest()
        forYouViewModel = ViewModelProvider(
            this,
            ViewModelFactory(apiService, 5)
        ).get(ForYouCardCache::class.java)
        feedLoader.apply {
            this.apiService = apiService
            dialog = feedViewModelLazy.value
            disposables = sharedViewModelLazy.value
        }
        return forYouViewModel
    }

    override fun onItemsLoaded(items: List<ContentFeedItem>) {
        // The cast assumes a PHOTO card always carries a Photo node; any other node type throws
        // ClassCastException instead of being skipped.
        val photoItems =
            items.mapNotNull { item ->
                if (item.cardType == ForYouFeedTypeEnum.PHOTO) {
                    item.cardNode as Photo
                } else {
                    null
                }
            }.toMutableList()

        photoItems.let { photos ->
            AnalyticsTracker.trackPhotoImpressions(photos, FeedSource.ForYou)
        }

        val storyItems =
            items.mapNotNull { item ->
                if (item.cardType == ForYouFeedTypeEnum.STORY) {
                    item.cardNode as Story
                } else {
                    null
                }
            }.toMutableList()

        storyItems.let { stories ->
            AnalyticsTracker.trackStoryImpressions(stories, FeedSource.ForYou)
        }

        // The event is logged only when there is a binder that requires premium and a screen is
        // set. With 20 loaded items it is sent with downloadCount 20.
        val sourceBinder = viewModel.sourceBinder
        if (sourceBinder != null && sourceBinder.requiresPremium) {
            screen?.also { screen ->
                AnalyticsTracker.logEvent(
                    screen.screenName,
                    "OfflineDownload",
                    null,
                    hashMapOf("downloadCount" to items.size)
                )
            }
        }
    }

    /**
     * For example, a pending id of 512 that indexOfPhoto maps to row 7 scrolls to row 7 only if
     * that row has no laid-out view. No scroll happens if the photo is not in the adapter (-1).
     * The pending id is cleared either way, so the scroll is tried once per result.
     */
    override fun onReadyToLoad() {
        if (pendingScrollPosition == DEFAULT_INDEX) {
            return
        }
        val scrollToIndex = contentFeedAdapter.indexOfPhoto(pendingScrollPosition)
        if (scrollToIndex != -1) {
            val target = recyclerView.layoutManager?.findViewByPosition(scrollToIndex)
            if (target == null) {
                recyclerView.layoutManager?.scrollToPosition(scrollToIndex)
            }
        }
        pendingScrollPosition = DEFAULT_INDEX
    }

    override fun setUpAdapter() {
        val adapter = contentFeedAdapter
        listAdapter = adapter
        binding.recyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            setErrorState(adapterConfig)
            setEmptyStateView(emptyStateView)
            // Turn off change animations on the item animator
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // With change animations on, each notifyItemChanged cross-fades the old and new
                // view of a card; turning them off rebinds it in place.
                supportsChangeAnimations = false
            }
            // Only the first two spacing values go through dipToPx; the rest are passed as they
            // are.
            addItemDecoration(
                SpacingDecoration(
                    24.dipToPx,
                    16.dipToPx,
                    8,
                    0,
                    true
                )
            )
        }
    }

    /**
     * The first call makes a non-cancelable dialog with no title. Later calls only replace the
     * message and show the same dialog again.
     */
    fun showProgressDialog(title: String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setCancelable(false)
            }
            progressDialog?.setTitle(null)
        }
        progressDialog?.setMessage(title)
        progressDialog?.show()
    }

    /**
     * Shows nothing when the host is not a MainActivity or it has no snackbar layout.
     */
    fun showSnackbar(message: SnackbarMessage) {
        (activity as? MainActivity)?.getSnackbarLayout()?.apply {
            Snackbars.makeFromData(this, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Back press is allowed only while a photo id from the focus view is still pending.
     */
    override fun allowsBackPress() = pendingScrollPosition != -1

    /**
     * Takes resultCode before requestCode. Any OK result for 78 that has data sets the pending id,
     * even -1, and unlike onActivityResult it does not restore savedState.
     */
    override fun handleActivityResult(resultCode: Int, requestCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 78) {
            data?.let {
                pendingScrollPosition = FocusViewIntents.getPhotoId(it)
            }
        }
    }

    /**
     * With pending id 512 this pairs "transition_name_photo-512" with the view tagged 512, or null
     * if no such view is attached.
     */
    override fun getAnalyticsPair(): Pair<String, View?>? {
        return Pair(
            "transition_name_photo-$pendingScrollPosition",
            recyclerView.findViewWithTag(pendingScrollPosition)
        )
    }

    companion object {

        /**
         * Matches the -1 that indexOfPhoto and FocusViewIntents.getPhotoId return for "not found".
         */
        const val DEFAULT_INDEX = -1

        @JvmStatic
        fun newInstance(): ForYouFragment =
            ForYouFragment()
    }

    /**
     * A -1 photo id returns early, keeping any earlier pending id and savedState; otherwise both
     * are taken from the returned intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            78 -> {
                val index = FocusViewIntents.getPhotoId(data)
                if (index == -1) {
                    return
                }
                pendingScrollPosition = index
                savedState = FocusViewIntents.getSavedState(data)
            }
        }
    }

    /**
     * Tracks a screen view each time the fragment becomes shown again; hiding it tracks nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            AnalyticsTracker.trackScreenView(
                screen?.screenName.orEmpty(),
                null,
                getEventParams(),
                null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes when the fragment is visible or not hidden, so a resume while it is hidden and
        // not visible is not tracked.
        if (isVisible || isHidden.not()) {
            AnalyticsTracker.trackScreenView(
                screen?.screenName.orEmpty(),
                null,
                getEventParams(),
                null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentViewHelper.setUp(view, this)
        // Each ForYouActionHandler gets this fragment and its own index from 0 to 9, which selects
        // its reaction. Observing with viewLifecycleOwner stops delivery once the view is
        // destroyed, so handlers never touch a dead RecyclerView.
        feedViewModelLazy.value.messages.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 0)))
        // Each card type's changes in the store reach the cards that show the changed item.
        forYouViewModel
            .photoList.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 1)))
        forYouViewModel
            .userList.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 2)))
        forYouViewModel
            .storyList.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 3)))
        forYouViewModel
            .followingProfileList.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 4)))
        forYouViewModel
            .moodGalleryList.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 5)))
        forYouViewModel
            .galleryList.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 6)))
        // Blocking a user, deleting a photo, and a user who was just blocked.
        feedViewModelLazy
            .value.resultEvent.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 7)))
        sharedViewModelLazy
            .value.eventLog.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 8)))
        contentViewModelLazy.value.items.observe(viewLifecycleOwner, FunctionObserver(0, ForYouActionHandler(this, 9)))
    }

    /** The feed's adapter, for the observers of [ForYouActionHandler]. */
    internal val adapter: ContentFeedAdapter
        get() = contentFeedAdapter
}
