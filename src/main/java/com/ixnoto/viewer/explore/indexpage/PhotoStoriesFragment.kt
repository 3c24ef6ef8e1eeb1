/*
 * Lists stories from /photo_stories, or /liked/photo_stories for the liked category, 25 per page,
 * filtered by userId when one above 0 is given. onCreate reads the category and user id from the
 * arguments that buildArguments writes. It then connects UserActionsDelegate to the FeedViewModel
 * and sets the activity title, but only for the default category. The view model is a
 * StoryCacheLoader from ViewModelFactory. onViewCreated routes blocked users, stories, users and
 * feed messages through PhotoStoriesCallback with the codes 0 to 3.
 */
package com.ixnoto.viewer.explore.indexpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.FeedSource
import app.explore2.FeedAdapter
import app.explore2.PhotoStoriesCallback
import app.explore2.StoryCacheLoader
import app.explore2.ViewModelFactory
import app.feed.FeedViewModel
import app.feed.UserActionsDelegate
import app.feed.images.FunctionObserver
import app.util.DensityUtils
import app.util.dipToPx
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import decorations.SpacingItemDecoration
import lists.ListViewModel

/**
 * The list of photo stories: the featured ones (explore's "view all"), the ones the user liked, or
 * one user's stories (the profile's tab), by [category].
 */
class PhotoStoriesFragment : ListFragment<Story>() {

    /**
     * Holds the default until onCreate reads the arguments; getEndpoint and the title check read
     * it after that.
     */
    var category: String = categoryDefault
    /**
     * Stays -1 until onCreate. createRequestParams sends userId only when it is above 0, so both
     * -1 and 0 list every user's stories.
     */
    private var userId: Int = -1

    lateinit var quasaTixAdapter: FeedAdapter<Story>

    val photoStoriesViewModel: StoryCacheLoader get() = viewModel as StoryCacheLoader

    private val blockedUsersViewModel by viewModels<BlockedUsersViewModel>()
    private val feedViewModel by viewModels<FeedViewModel>()
    private val cardListener = UserActionsDelegate(this, -1, FeedSource.ExploreStories)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key keep the default category.
        category = arguments?.getString(KEY_CATEGORY) ?: categoryDefault
        // A missing key gets getInt's -1 default, and a missing bundle also gives -1.
        userId = arguments?.getInt(KEY_USER_ID, -1) ?: -1
        cardListener.dialog = feedViewModel
        // Only the default category retitles the activity; the liked and profile lists keep the
        // host's title.
        if (category == categoryDefault) activity?.title = getString(R.string.explore_card_photo_story_heading_text)
    }

    /**
     * Every category except liked, including profile, uses /photo_stories; the profile case is
     * narrowed by userId instead.
     */
    override fun getEndpoint(): String = if (category == categoryLiked) "/liked/photo_stories" else "/photo_stories"

    /**
     * For example, userId 42 sends rpp=25 and userId=42, while -1 sends only rpp=25.
     */
    override fun createRequestParams(): QueryMap =
        if (userId > 0) QueryMap("rpp", 25, "userId", userId) else QueryMap("rpp", 25)

    override fun createViewModel(): ListViewModel =
        ViewModelProvider(this, ViewModelFactory(buildPageRequest(), 2))[StoryCacheLoader::class.java]

    override fun setUpAdapter() {
        // Card width is the screen width less 32dp. On a 1080px-wide screen at density 3 that is
        // 1080 - 96 = 984px.
        quasaTixAdapter = FeedAdapter<Story>(DensityUtils.screenWidth(requireContext()) - 32.dipToPx(), 4).apply {
            // Block actions from the cards go to the delegate's blockHandler.
            listener = cardListener.blockHandler
        }
        listAdapter = quasaTixAdapter
        binding.recyclerView.apply {
            adapter = quasaTixAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setErrorState(adapterConfig)
            setEmptyStateView(emptyStateView)
            addItemDecoration(SpacingItemDecoration(16.dipToPx(), 16.dipToPx(), 16.dipToPx(), 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        blockedUsersViewModel.items.observe(viewLifecycleOwner, FunctionObserver(24, PhotoStoriesCallback(this, 0) as (Any?) -> Any?))
        photoStoriesViewModel.storyList.observe(viewLifecycleOwner, FunctionObserver(24, PhotoStoriesCallback(this, 1) as (Any?) -> Any?))
        photoStoriesViewModel.userList.observe(viewLifecycleOwner, FunctionObserver(24, PhotoStoriesCallback(this, 2) as (Any?) -> Any?))
        feedViewModel.messages.observe(viewLifecycleOwner, FunctionObserver(24, PhotoStoriesCallback(this, 3) as (Any?) -> Any?))
    }

    companion object {
        const val categoryDefault = "PhotoStoriesFragment.CATEGORY_DEFAULT"
        const val categoryLiked = "PhotoStoriesFragment.CATEGORY_LIKED"
        const val categoryProfile = "PhotoStoriesFragment.CATEGORY_PROFILE"
        /** One user's stories (the profile's tab). */
        const val TYPE_USER = categoryProfile

        private const val KEY_CATEGORY = "PhotoStoriesFragment.KEY_CATEGORY"
        private const val KEY_USER_ID = "PhotoStoriesFragment.KEY_USER_ID"
        private const val KEY_SOURCE = "PhotoStoriesFragment.KEY_SOURCE"

        /** The arguments of the stories of [userId] (-1: not one user's) in [category], seen from [source]. */
        @JvmStatic
        fun buildArguments(userId: Int, category: String, source: Any?): Bundle = Bundle().apply {
            // Stored as an Int so that onCreate's getInt finds it. A category other than the three
            // constants still lists /photo_stories and leaves the title unchanged.
            putInt(KEY_USER_ID, userId)
            putString(KEY_CATEGORY, category)
            // Stored as the source's toString(), or null when source is null.
            putString(KEY_SOURCE, source?.toString())
        }

        /**
         * Sets the bundle as given, so null arguments leave every default in place.
         */
        @JvmStatic
        fun newInstance(arguments: Bundle?): PhotoStoriesFragment = PhotoStoriesFragment().apply { this.arguments = arguments }
    }
}
