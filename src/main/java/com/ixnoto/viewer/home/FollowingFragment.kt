/*
 * Shows the personalized following feed as a list of mixed content cards, built on ListFragment.
 * createViewModel builds the page request and the ForYouCardCache store, and hands the same
 * request and two view models to the UserActionsDelegate. setUpAdapter then attaches the adapter,
 * and onViewCreated subscribes it to store changes, delete results and block results.
 * createViewModel must run before onViewCreated, because onViewCreated reads the lateinit store. A
 * photo id returned from the focus view (request 78) is held in pendingScrollPosition until
 * onReadyToLoad scrolls to it and clears it.
 */
package com.ixnoto.viewer.home

import app.banner.EmptyStateConfig
import app.banner.EmptyStateConfig.Builder as EmptyStateConfigBuilder
import decorations.SpacingItemDecoration as SpacingDecoration
import transformers.FeedResponseTransformer
import app.util.dipToPx
import helpers.handleSystemWindowInsets
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.core.models.feedv2.ContentFeedItem
import com.ixnoto.core.rest.Transformer
import com.ixnoto.viewer.R
import com.ixnoto.viewer.main.MainActivity
import photodetail.InAppMessageHandler as FocusViewActivity
import analytics.AnalyticsTracker
import analytics.FeedSource
import blockedusers.BlockedUsersViewModel
import photos.delete.PhotoDeleteViewModel
import app.explore2.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.feed.ContentFeedAdapter
import app.feed.FeedViewModel
import app.feed.ForYouCardCache
import app.feed.UserActionsDelegate
import lists.ListViewModel as GalleriesViewModel

class FollowingFragment : ListFragment<ContentFeedItem>() {

    private val feedStateLazy = viewModels<FeedViewModel>()

    /**
     * The 78 given here is the same request code that both result handlers below accept.
     */
    private val feedConfig = UserActionsDelegate(this, 78, FeedSource.Following)

    private val contentViewModelLazy = viewModels<BlockedUsersViewModel>()

    private val cardViewModelLazy = viewModels<PhotoDeleteViewModel>()

    /**
     * Assigned only in createViewModel; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var forYouViewModel: ForYouCardCache

    /**
     * Each card listener is taken from feedConfig, so card actions go through that one delegate,
     * whose services are filled in later by createViewModel.
     */
    private val feedAdapter = ContentFeedAdapter().apply {
        photoCardListener = feedConfig.followHandler
        moodListener = feedConfig.reportHandler
        followingListener = feedConfig.messageHandler
        photographerListener = feedConfig.shareHandler
        storyListener = feedConfig.blockHandler
        featuredListener = feedConfig.hideHandler
    }

    /**
     * The button switches MainActivity to page 1; under any other activity the click does nothing.
     */
    private val emptyStateConfig: EmptyStateConfig = EmptyStateConfigBuilder().apply {
        iconResId = R.drawable.ic_no_photos_image
        titleId = R.string.following_empty_state_title
        messageId = R.string.following_empty_state_message
        buttonTextResId = R.string.explore
        buttonListener = View.OnClickListener {
            (activity as? MainActivity)?.selectPage(1)
        }
    }.build()

    /**
     * Created on first use and then reused; it is dismissed and dropped in onDestroyView.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Holds a photo id, not an adapter index, and -1 means nothing is pending; onReadyToLoad turns
     * the id into a position.
     */
    private var pendingScrollPosition = -1

    /**
     * A repeated call keeps the same non-cancelable dialog and only changes its message before
     * showing it again.
     */
    fun showProgressDialog(message: String) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog(context).apply {
                setCancelable(false)
                setTitle(null)
            }
        }
        progressDialog?.setMessage(message)
        progressDialog?.show()
    }

    /**
     * The message is dropped when the activity is not MainActivity or it has no snackbar layout.
     */
    fun showSnackbar(message: SnackbarMessage) {
        (activity as? MainActivity)?.getSnackbarLayout()?.let { Snackbars.makeFromData(it, message, -1).show() }
    }

    override fun getEndpoint(): String {
        return "/personalized-feed"
    }

    /**
     * The filter argument is ignored, so every request gets the same transformer.
     */
    override fun getRequestFilter(filter: String?): Transformer? {
        return FeedResponseTransformer(27)
    }

    override fun isUserListScreen(): Boolean {
        return true
    }

    /**
     * Photo and story impressions are counted from this loaded batch only, split by cardType;
     * cards of other types are not tracked. For a batch of PHOTO, STORY and GALLERY, one photo and
     * one story are reported.
     */
    override fun onItemsLoaded(items: List<ContentFeedItem>) {

        val photos = items.mapNotNull {
            if (it.cardType == ForYouFeedTypeEnum.PHOTO) it.cardNode as Photo else null
        }
        AnalyticsTracker.trackPhotoImpressions(photos, FeedSource.Following)

        val stories = items.mapNotNull {
            if (it.cardType == ForYouFeedTypeEnum.STORY) it.cardNode as Story else null
        }
        AnalyticsTracker.trackStoryImpressions(stories, FeedSource.Following)

        // The extra event needs a non-null loader with requiresPremium set and a non-null screen,
        // and it reports the size of this batch.
        viewModel.feedLoader?.let { handler ->
            if (handler.requiresPremium) {
                screen?.let {
                    AnalyticsTracker.trackEvent(
                        it.screenName,
                        "OfflineDownload",
                        null,
                        hashMapOf("downloadCount" to items.size)
                    )
                }
            }
        }
    }

    /**
     * With a pending id of 42 that indexOfPhoto maps to row 10, the list scrolls only if row 10
     * currently has no laid-out view; an id not in the adapter gives -1 and no scroll.
     */
    override fun onReadyToLoad() {
        if (pendingScrollPosition == -1) {
            return
        }
        // Scroll back to the photo last shown in the focus view if it is not on screen
        feedAdapter.indexOfPhoto(pendingScrollPosition).let { visiblePosition ->
            if (visiblePosition != -1 &&
                recyclerView.layoutManager?.findViewByPosition(visiblePosition) == null) {
                recyclerView.layoutManager?.scrollToPosition(visiblePosition)
            }
        }
        // Cleared so the same result restores the scroll only once, and allowsBackPress turns
        // false.
        pendingScrollPosition = -1
    }

    /**
     * The same adapter instance serves as listAdapter and as the RecyclerView adapter, so list
     * loading and display stay in step.
     */
    override fun setUpAdapter() {
        listAdapter = feedAdapter
        binding.recyclerView.apply {
            adapter = feedAdapter
            layoutManager = LinearLayoutManager(context)
            setErrorState(this@FollowingFragment.adapterConfig)
            setEmptyState(emptyStateConfig)
            setEmptyStateView(this@FollowingFragment.emptyStateView)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            addItemDecoration(SpacingDecoration(24.dipToPx, 16.dipToPx, 8, 0, true))
        }
    }

    /**
     * ViewModelProvider scoped to this fragment returns the existing ForYouCardCache after
     * recreation, so the store survives. The same request object feeds the factory and the
     * delegate's apiService. Reading the lazy values here creates FeedViewModel and
     * PhotoDeleteViewModel.
     */
    override fun createViewModel(): GalleriesViewModel {
        val sourceBinder = buildPageRequest()
        forYouViewModel = ViewModelFactory(sourceBinder, 5).let { factory ->
            ViewModelProvider(this, factory)
                .get(ForYouCardCache::class.java)
        }

        feedConfig.apply {
            apiService = sourceBinder
            dialog = feedStateLazy.value
            disposables = cardViewModelLazy.value
        }
        return forYouViewModel
    }

    /**
     * Back is reported as handled only while a scroll restore is waiting.
     */
    override fun allowsBackPress(): Boolean {
        return pendingScrollPosition != -1
    }

    /**
     * Note the parameter order: resultCode comes first. Unlike onActivityResult, the id is stored
     * without a -1 check, and saved state is not restored.
     */
    override fun handleActivityResult(resultCode: Int, requestCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 78 && result != null) {
            pendingScrollPosition = FocusViewActivity.getPhotoId(result)
        }
    }

    /**
     * With a pending id of 42, the name is "transition_name_photo-42", paired with the view tagged
     * 42, or null if no such view is attached.
     */
    override fun getAnalyticsPair(): Pair<String?, View?> {
        return ("transition_name_photo-" + pendingScrollPosition).let { transitionName ->
            transitionName to recyclerView.findViewWithTag<View>(pendingScrollPosition)
        }
    }

    /**
     * Results that are not OK, other request codes, and an id of -1 are ignored. Otherwise the id
     * and the returned saved state are both kept for the restore.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            78 -> {
                val photoId = FocusViewActivity.getPhotoId(data)
                if (photoId == -1) return
                pendingScrollPosition = photoId
                savedState = FocusViewActivity.getSavedState(data)
            }
        }
    }

    /**
     * Showing a hidden fragment counts as a screen view, since onResume does not run for that
     * change.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AnalyticsTracker.trackScreenView(screen?.screenName ?: "", null, getEventParams(), null)
        }
    }

    override fun onResume() {
        super.onResume()
        // An empty name is sent when there is no screen.
        if (isVisible || !isHidden) {
            AnalyticsTracker.trackScreenView(screen?.screenName ?: "", null, getEventParams(), null)
        }
    }

    override fun onDestroyView() {
        // Dismissing before super keeps the dialog from outliving the view. Clearing the field
        // makes the next show build a dialog on the current context.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)

        contentView.handleSystemWindowInsets(this)

        // Every observer here is bound to viewLifecycleOwner, so each one is removed when the view
        // is destroyed and added again on recreation.
        feedStateLazy.value.messages.observe(viewLifecycleOwner, ::showSnackbar)
        // A state of 4 shows the loading dialog; every other state dismisses it.
        feedStateLazy.value.resultEvent.observe(viewLifecycleOwner) { result ->
            if (result.state == 4) showProgressDialog(getString(R.string.home_loading)) else progressDialog?.dismiss()
        }

        // Each card type's changes in the store reach the adapter, which rebinds the cards that
        // show the changed item.
        forYouViewModel.apply {
            photoList.observe(viewLifecycleOwner) { feedAdapter.replaceCardNode(ForYouFeedTypeEnum.PHOTO, it) }
            userList.observe(viewLifecycleOwner) { feedAdapter.updateUser(it) }
            storyList.observe(viewLifecycleOwner) { feedAdapter.replaceCardNode(ForYouFeedTypeEnum.STORY, it) }
            followingProfileList.observe(viewLifecycleOwner) { feedAdapter.replaceCardNode(ForYouFeedTypeEnum.FOLLOWING_PROFILE, it) }
            moodGalleryList.observe(viewLifecycleOwner) { feedAdapter.replaceCardNode(ForYouFeedTypeEnum.MOOD_GALLERY, it) }
            galleryList.observe(viewLifecycleOwner) { feedAdapter.replaceCardNode(ForYouFeedTypeEnum.GALLERY, it) }
        }

        // State 1 removes the photo's card and confirms the removal, state 5 reports a failure,
        // and any other state is ignored.
        cardViewModelLazy.value.eventLog.observe(viewLifecycleOwner) { (photoId, result) ->
            if (result.state == 1) {
                feedAdapter.removePhoto(photoId)
                showSnackbar(SnackbarMessage(R.string.photo_removed_message))
            } else if (result.state == 5) {
                showSnackbar(SnackbarMessage(R.string.photo_delete_error))
            }
        }

        // A user who was just blocked leaves the feed with all their cards.
        contentViewModelLazy.value.items.observe(viewLifecycleOwner) { blocked ->
            val (userId, isBlocked) = blocked as Pair<*, *>
            // Only a true flag acts, so an unblock leaves the feed as it is. The id is read as any
            // Number and narrowed to Int, and a missing request URL becomes an empty string.
            if (isBlocked == true) {
                feedAdapter.removeUserItems((userId as Number).toInt(), viewModel.sourceBinder?.resolvedUrl.orEmpty())
                showSnackbar(SnackbarMessage(R.string.user_has_been_blocked_message))
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): FollowingFragment {
            return FollowingFragment()
        }

        const val START_INDEX = 0
    }
}
