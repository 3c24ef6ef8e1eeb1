package com.ixnoto.viewer.home

import app.banner.EmptyStateConfig
import emptystate.EmptyStateConfigBuilder
import decorations.SpacingDecoration
import transformers.FeedResponseTransformer
import dimensions.dipToPx
import insets.handleSystemWindowInsets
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
import com.ixnoto.viewer.photodetail.FocusViewActivity
import analytics.AnalyticsTracker
import analytics.FeedSource
import blockedusers.BlockedUsersViewModel
import photos.delete.PhotoDeleteViewModel
import app.explore2.ViewModelFactory
import app.session.AuthSession
import app.feed.ContentFeedAdapter
import app.feed.FeedViewModel
import app.feed.ForYouCardCache
import app.feed.UserActionsDelegate
import galleries.GalleriesViewModel

class FollowingFragment : ListFragment<ContentFeedItem>() {

    private val feedStateLazy = viewModels<FeedViewModel>()

    private val feedConfig = UserActionsDelegate(this, 78, FeedSource.Following)

    private val contentViewModelLazy = viewModels<BlockedUsersViewModel>()

    private val cardViewModelLazy = viewModels<PhotoDeleteViewModel>()

    private lateinit var forYouViewModel: ForYouCardCache

    private val feedAdapter = ContentFeedAdapter().apply {
        photoCardListener = feedConfig.followHandler
        moodListener = feedConfig.reportHandler
        followingListener = feedConfig.messageHandler
        photographerListener = feedConfig.shareHandler
        storyListener = feedConfig.blockHandler
        featuredListener = feedConfig.hideHandler
    }

    private val emptyStateConfig: EmptyStateConfig = EmptyStateConfigBuilder().apply {
        iconResId = R.drawable.ic_no_photos_image
        titleId = R.string.following_empty_state_title
        messageId = R.string.following_empty_state_message
        buttonTextResId = R.string.explore
        buttonListener = { _, _ ->
            (activity as? MainActivity)?.showExploreTab()
        }
    }.build()

    private var progressDialog: ProgressDialog? = null
    private var pendingScrollPosition = -1

    /**
     * One dialog is kept and reused, so repeated messages update its text instead of stacking
     * dialogs. It cannot be dismissed by the user.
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

    fun showSnackbar(message: SnackbarMessage) {
        (activity as? MainActivity)?.snackbarLayout?.let { Snackbars.makeFromData(it, message, -1).show() }
    }

    override fun getEndpoint(): String {
        return "/personalized-feed"
    }

    override fun getRequestFilter(filter: String): Transformer? {
        return FeedResponseTransformer(27)
    }

    override fun isUserListScreen(): Boolean {
        return true
    }

    /**
     * Cards are split by type so photo and story impressions are reported separately. The casts
     * assume PHOTO cards carry a Photo and STORY cards a Story.
     */
    override fun onItemsLoaded(items: MutableList<ContentFeedItem>) {

        val photos = items.mapNotNull {
            if (it.cardType == ForYouFeedTypeEnum.PHOTO) it.cardNode as Photo else null
        }
        AnalyticsTracker.trackPhotoImpressions(photos, FeedSource.Following)

        val stories = items.mapNotNull {
            if (it.cardType == ForYouFeedTypeEnum.STORY) it.cardNode as Story else null
        }
        AnalyticsTracker.trackStoryImpressions(stories, FeedSource.Following)

        // The extra event is sent only when the loader requires premium and a screen is set. It
        // counts every loaded item, not only photos.
        viewModel.feedLoader?.let { handler ->
            if (handler.requiresPremium()) {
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

    override fun onReadyToLoad() {
        // -1 is the "nothing pending" marker; without a pending photo there is nothing to restore.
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
        // Cleared so the same result restores the scroll only once, and hasPendingScrollPosition
        // turns false.
        pendingScrollPosition = -1
    }

    override fun setUpAdapter() {
        listAdapter = feedAdapter
        binding.recyclerView.apply {
            adapter = feedAdapter
            layoutManager = LinearLayoutManager(context)
            setErrorState(this@FollowingFragment.errorState)
            setEmptyState(emptyStateConfig)
            setEmptyStateView(this@FollowingFragment.emptyStateView)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            // Spacing values are given in dp and converted to pixels here.
            addItemDecoration(SpacingDecoration(24.dipToPx, 16.dipToPx, 8, 0, true))
        }
    }

    /**
     * Assigns the lateinit forYouViewModel. onViewCreated reads it, so this must run before the
     * view is created.
     */
    override fun createViewModel(): GalleriesViewModel {
        val sourceBinder = buildPageRequest()
        forYouViewModel = ViewModelFactory(sourceBinder).let { factory ->
            AuthSession(this, factory)
                .get(ForYouCardCache::class.java)
        }

        // The delegate gets the same page request as the card cache, so card actions and loading
        // share one source.
        feedConfig.apply {
            apiService = sourceBinder
            dialog = feedStateLazy.value
            disposables = cardViewModelLazy.value
        }
        return forYouViewModel
    }

    override fun hasPendingScrollPosition(): Boolean {
        return pendingScrollPosition != -1
    }

    /**
     * 78 is the request code also passed to UserActionsDelegate, so only results from screens it
     * opened are taken.
     */
    override fun handleActivityResult(resultCode: Int, requestCode: Int, result: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 78 && result != null) {
            pendingScrollPosition = FocusViewActivity.getPhotoId(result)
        }
    }

    /**
     * The transition name and the view tag both use the pending photo id. Without a pending photo
     * this looks up tag -1.
     */
    override fun getAnalyticsPair(): Pair<String?, View?> {
        return ("transition_name_photo-" + pendingScrollPosition).let { transitionName ->
            transitionName to recyclerView.findViewWithTag<View>(pendingScrollPosition)
        }
    }

    /**
     * This path also restores savedState from the result. A photo id of -1 leaves the pending
     * position and saved state as they were.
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

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            AnalyticsTracker.trackScreenView(screen?.screenName ?: "", null, eventParams, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // A screen view is logged on resume unless the fragment is hidden. onHiddenChanged covers
        // tab switches that do not resume it.
        if (isVisible || !isHidden) {
            AnalyticsTracker.trackScreenView(screen?.screenName ?: "", null, eventParams, null)
        }
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)

        contentView.handleSystemWindowInsets(this)

        feedStateLazy.value.apply {
            messages.observe(viewLifecycleOwner) {
                showProgressDialog(getString(it))
            }
        }

        forYouViewModel.apply {
            // Each card type is added through its own observer, and every add notifies the whole
            // adapter.
            photos.observe(viewLifecycleOwner) {
                displayPhotos("photo-cards_response", it.photos, it.resultData) { data ->
                    feedAdapter.apply {
                        // Passes whether this is the first page along with the new photos.
                        addPhotoItems(data.photos, data.resultData, ::areItemsTheSame, page == 1)
                        notifyDataSetChanged()
                    }
                }
            }
            users.observe(viewLifecycleOwner) {
                needToShowNoContent("user-cards_response", it.users) { data ->
                    feedAdapter.apply {
                        addUserItems(data.users, data.resultData, ::areItemsTheSame)
                        notifyDataSetChanged()
                    }
                }
            }
            stories.observe(viewLifecycleOwner) {
                displayStories("story-cards_response", it.stories) { data ->
                    feedAdapter.apply {
                        addStoryItems(data.stories, data.resultData, ::areItemsTheSame)
                        notifyDataSetChanged()
                    }
                }
            }
            following.observe(viewLifecycleOwner) {
                needToShowNoContent("following-cards_response", it.followingProfiles) { data ->
                    feedAdapter.apply {
                        addFollowingItems(data.followingProfiles, data.resultData, ::areItemsTheSame)
                        notifyDataSetChanged()
                    }
                }
            }
            moods.observe(viewLifecycleOwner) {
                displayMoods("mood-cards_response", it.moodGalleries, "Feed") { data ->
                    feedAdapter.apply {
                        addMoodItems(data.moodGalleries, data.resultData, ::areItemsTheSame)
                        notifyDataSetChanged()
                    }
                }
            }
            featured.observe(viewLifecycleOwner) {
                displayFeatured("featured-cards_response", it.galleries, "Feed") { data ->
                    feedAdapter.apply {
                        addFeaturedItems(data.galleries, data.resultData, ::areItemsTheSame)
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // A failed add shows the generic loading error, not a message specific to adding.
        feedStateLazy.value.addResult.observe(viewLifecycleOwner) {
            if (it) showSnackbar(SnackbarMessage(R.string.photo_added_message)) else showSnackbar(
                SnackbarMessage(R.string.error_when_loading_data)
            )
        }

        cardViewModelLazy.value.deleteResult.observe(viewLifecycleOwner) {
            if (it) showSnackbar(SnackbarMessage(R.string.photo_removed_message)) else showSnackbar(
                SnackbarMessage(R.string.photo_delete_error)
            )
        }

        // A failed block also falls back to the generic loading error message.
        contentViewModelLazy.value.blockResult.observe(viewLifecycleOwner) {
            if (it) showSnackbar(SnackbarMessage(R.string.user_has_been_blocked_message)) else showSnackbar(
                SnackbarMessage(R.string.error_when_loading_data)
            )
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
