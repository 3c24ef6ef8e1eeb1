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
import androidx.recyclerview.widget.k_2
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.rest.Transformer
import com.ixnoto.viewer.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import decorations.SpacingDecoration
import app.feed.ContentFeedAdapter
import app.feed.FeedViewModel
import feed.GalleryUpdateListener
import app.feed.UserActionsDelegate
import focusview.FocusViewIntents
import lists.GalleriesViewModel
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import photos.delete.PhotoDeleteViewModel
import transformers.FeedItemTransformer
import utils.dipToPx
import viewhelpers.FragmentViewHelper
import app.explore2.ViewModelFactory

class ForYouFragment : ListFragment<ContentFeedItem>() {

    private lateinit var forYouViewModel: GalleryUpdateListener
    private var progressDialog: ProgressDialog? = null
    private var pendingScrollPosition: Int = DEFAULT_INDEX

    private val feedViewModelLazy = viewModels<FeedViewModel>()

    private val feedLoader: UserActionsDelegate = UserActionsDelegate(
        this,
        78,
        FeedSource.ForYou
    )

    private val contentViewModelLazy = viewModels<BlockedUsersViewModel>()

    private val sharedViewModelLazy =
        viewModels<PhotoDeleteViewModel>()

    private val contentFeedAdapter = ContentFeedAdapter().apply {
        photoCardListener = feedLoader.followHandler
        moodListener = feedLoader.reportHandler
        photographerListener = feedLoader.shareHandler
        followingListener = feedLoader.messageHandler
        featuredListener = feedLoader.hideHandler
        storyListener = feedLoader.blockHandler
    }

    override fun getEndpoint(): String? = "/for_you_feed"

    override fun createTransformer(endpoint: String?): Transformer = FeedItemTransformer(27)

    override fun isFeedEnabled(): Boolean = true

    override fun createViewModel(): GalleriesViewModel {
        val apiService = buildPageRequest()
        forYouViewModel = ViewModelProvider(
            this,
            ViewModelFactory(apiService, 5)
        ).get(GalleryUpdateListener::class.java)
        feedLoader.apply {
            this.apiService = apiService
            dialog = feedViewModelLazy.value
            disposables = sharedViewModelLazy.value
        }
        return forYouViewModel
    }

    override fun onItemsLoaded(items: List<ContentFeedItem>) {
        val photoItems =
            items.mapNotNull { item ->
                if (item.cardType == ForYouFeedTypeEnum.PHOTO) {
                    // Only PHOTO cards are cast to Photo; a PHOTO card whose cardNode is not a
                    // Photo throws ClassCastException here rather than being skipped.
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
                    // Same rule for stories: a STORY card must carry a Story node or the cast
                    // throws.
                    item.cardNode as Story
                } else {
                    null
                }
            }.toMutableList()

        storyItems.let { stories ->
            AnalyticsTracker.trackStoryImpressions(stories, FeedSource.ForYou)
        }

        // The offline download event is logged only when a source binder exists and reports
        // offline; downloadCount is the size of this loaded batch, so loading 20 items logs 20.
        val sourceBinder = viewModel.sourceBinder
        if (sourceBinder != null && sourceBinder.isOffline()) {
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

    override fun onReadyToLoad() {
        // DEFAULT_INDEX (-1) means no photo is waiting to be scrolled to, so nothing is done.
        if (pendingScrollPosition == DEFAULT_INDEX) {
            return
        }
        // pendingScrollPosition holds a photo id, not a list index; the adapter maps it to a
        // position and returns -1 when that photo is not in the current list.
        val scrollToIndex = contentFeedAdapter.indexOfPhoto(pendingScrollPosition)
        if (scrollToIndex != -1) {
            val target = recyclerView.layoutManager?.D(scrollToIndex)
            // Scrolling happens only when the layout manager has no view for that position.
            if (target == null) {
                recyclerView.layoutManager?.F0(scrollToIndex)
            }
        }
        // The pending id is cleared whether or not the photo was found, so a later load does not
        // scroll again.
        pendingScrollPosition = DEFAULT_INDEX
    }

    override fun setUpAdapter() {
        val adapter = contentFeedAdapter
        setListAdapter(adapter)
        binding.recyclerView.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            setErrorState(adapterConfig)
            setEmptyStateView(emptyStateView)
            // Turn off change animations on the item animator
            (itemAnimator as? k_2)?.apply {
                g = false
            }
            i(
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

    fun showProgressDialog(title: String) {
        // One dialog is created and reused; later calls only change its message and show it again.
        // It cannot be cancelled by the user.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setCancelable(false)
            }
            progressDialog?.setTitle(null)
        }
        progressDialog?.setMessage(title)
        progressDialog?.show()
    }

    fun showSnackbar(message: SnackbarMessage) {
        (activity as? MainActivity)?.snackbarLayout?.apply {
            Snackbars.makeFromData(this, message, Snackbar.LENGTH_SHORT).k()
        }
    }

    /**
     * Back press is allowed only while a photo id is pending; with the default -1 it is refused.
     */
    override fun allowsBackPress() = pendingScrollPosition != -1

    override fun handleActivityResult(resultCode: Int, requestCode: Int, data: Intent?) {
        // Request code 78 matches the code passed to UserActionsDelegate; other codes and non-OK
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 78) {
            data?.let {
                pendingScrollPosition = FocusViewIntents.getPhotoId(it)
            }
        }
    }

    override fun getAnalyticsPair(): Pair<String, View?>? {
        // The transition name and view tag are both keyed by the pending photo id, so the
        // returning view must be tagged with that same id.
        return Pair(
            "transition_name_photo-$pendingScrollPosition",
            recyclerView.findViewWithTag(pendingScrollPosition)
        )
    }

    companion object {

        private const val DEFAULT_INDEX = -1

        @JvmStatic
        fun newInstance(): ForYouFragment =
            ForYouFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            78 -> {
                // A result without a photo id (-1) leaves both the pending id and the saved state
                // unchanged.
                val index = FocusViewIntents.getPhotoId(data)
                if (index == -1) {
                    return
                }
                pendingScrollPosition = index
                // Saved state is replaced only together with a valid pending id.
                savedState = FocusViewIntents.readSavedState(data)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            AnalyticsTracker.trackScreenView(
                screen?.screenName.orEmpty(),
                null,
                eventParams,
                null
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Screen views are logged on resume only when the fragment is shown, and again from
        // onHiddenChanged each time it becomes unhidden.
        if (isVisible || isHidden.not()) {
            AnalyticsTracker.trackScreenView(
                screen?.screenName.orEmpty(),
                null,
                eventParams,
                null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentViewHelper.setUp(view, this)
        feedViewModelLazy.value.messages.observe(viewLifecycleOwner, ::showSnackbar)
        // All six lists from the view model feed the same update handler.
        forYouViewModel
            .photoList.observe(viewLifecycleOwner, ::onItemsUpdated)
        forYouViewModel
            .userList.observe(viewLifecycleOwner, ::onItemsUpdated)
        forYouViewModel
            .storyList.observe(viewLifecycleOwner, ::onItemsUpdated)
        forYouViewModel
            .followingProfileList.observe(viewLifecycleOwner, ::onItemsUpdated)
        forYouViewModel
            .moodGalleryList.observe(viewLifecycleOwner, ::onItemsUpdated)
        forYouViewModel
            .galleryList.observe(viewLifecycleOwner, ::onItemsUpdated)
        feedViewModelLazy
            .value._resultEvent.observe(viewLifecycleOwner) { message ->
                showProgressDialog("${getString(message)}...")
            }
        sharedViewModelLazy
            .value.eventLog.observe(viewLifecycleOwner) { event ->
                val photoId = event?.id?.toIntOrNull() ?: return@observe
                if (event.result == Result.SUCCESS &&
                    event.type == PhotoEventType.DELETED
                ) {
                    // Only PHOTO cards with the deleted id are removed; a copy is submitted so the
                    // adapter sees a new list rather than the mutated one.
                    adapterItems.removeIf {
                        it.cardType == ForYouFeedTypeEnum.PHOTO && (it.cardNode as? Photo)?.id == photoId
                    }
                    contentFeedAdapter.submitList(adapterItems.toList())
                }
            }
        contentViewModelLazy.value.items.observe(
            viewLifecycleOwner,
            { response ->
                if (response.reset) {
                    // A reset empties the list and reloads from the remote source instead of
                    // patching items.
                    adapterItems.clear()
                    forYouViewModel.fetchNextPageFromRemote()
                } else {
                    response.onSuccessNotNull {
                        // The removed story is matched against the first story of the blocked
                        // user; if that user or their stories are null, the id compared is null
                        // and STORY cards with a null id are removed.
                        val photo = feedLoader.blockHandler.user?.stories?.get(0)
                        adapterItems.removeIf {
                            it.cardType == ForYouFeedTypeEnum.STORY && (it.cardNode as? Story)?.id == photo?.id
                        }
                    }.onFailureNotNull {
                        feedLoader.blockHandler.showErrorMessage(context, response, feedViewModelLazy.value)
                    }
                }
            }
        )
    }
}
