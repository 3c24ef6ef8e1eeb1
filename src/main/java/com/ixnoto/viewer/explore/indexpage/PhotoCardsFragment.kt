/*
 * Shows a photo feed as cards. The endpoint and query come from the arguments, defaulting to
 * "/photos" and an empty QueryMap, and the list's view model is a PhotoUserCache made by
 * ViewModelFactory. UserActionsDelegate handles the cards' actions: onCreate gives it the
 * FeedViewModel, and setUpAdapter hands its followHandler to the adapter. onViewCreated routes
 * four LiveData streams (photos, users, feed messages and blocked users) through
 * PhotoCardsObserver with the codes 0 to 3.
 */
package com.ixnoto.viewer.explore.indexpage

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.explore2.PhotoCardsObserver
import app.explore2.PhotoUserCache
import app.explore2.ViewModelFactory
import app.feed.FeedViewModel
import app.feed.UserActionsDelegate
import app.feed.images.FunctionObserver
import app.licensing.FeedCardAdapter
import app.util.dipToPx
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.QueryMap
import decorations.SpacingItemDecoration
import lists.ListViewModel

/**
 * A list of photo cards from the endpoint [endpointKey] with the query [restQueryMapKey] (a mood
 * gallery's photos, "/mood/photos" with its slug). The cards' actions go through [cardListener].
 */
class PhotoCardsFragment : ListFragment<Photo>() {

    lateinit var photoCardsAdapter: FeedCardAdapter

    /**
     * Casts the base viewModel, which works because createViewModel returns a PhotoUserCache.
     */
    val photoCardsViewModel: PhotoUserCache get() = viewModel as PhotoUserCache

    /**
     * viewModels scopes both view models to this fragment and creates them lazily on first access.
     */
    private val blockedUsersViewModel by viewModels<BlockedUsersViewModel>()
    private val feedViewModel by viewModels<FeedViewModel>()
    /**
     * Built when the fragment is constructed, with -1 and null as given; its dialog is filled in
     * later in onCreate.
     */
    private val cardListener = UserActionsDelegate(this, -1, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here rather than in the initializer because the fragment-scoped FeedViewModel can
        // only be obtained once the fragment is attached.
        cardListener.dialog = feedViewModel
    }

    /**
     * A missing arguments bundle or a missing key falls back to /photos.
     */
    override fun getEndpoint(): String = arguments?.getString(endpointKey) ?: "/photos"

    /**
     * A missing key gives null and the empty QueryMap is used; a stored value of another type
     * would make the cast throw ClassCastException.
     */
    override fun createRequestParams(): QueryMap = arguments?.getSerializable(restQueryMapKey) as QueryMap? ?: QueryMap()

    /**
     * ViewModelProvider returns this fragment's existing PhotoUserCache if there is one, so the
     * factory and its page request matter only on first creation.
     */
    override fun createViewModel(): ListViewModel =
        ViewModelProvider(this, ViewModelFactory(buildPageRequest(), 1))[PhotoUserCache::class.java]

    override fun setUpAdapter() {
        photoCardsAdapter = FeedCardAdapter(requireContext(), 3).apply { data = cardListener.followHandler }
        listAdapter = photoCardsAdapter
        binding.recyclerView.apply {
            adapter = photoCardsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setErrorState(adapterConfig)
            setEmptyStateView(emptyStateView)
            addItemDecoration(SpacingItemDecoration(16.dipToPx(), 16.dipToPx(), 16.dipToPx(), 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each PhotoCardsObserver gets a different code for the stream it handles. Using
        // viewLifecycleOwner stops delivery when the view is destroyed, so a recreated view
        // observes afresh.
        photoCardsViewModel.photoList.observe(viewLifecycleOwner, FunctionObserver(24, PhotoCardsObserver(this, 0) as (Any?) -> Any?))
        photoCardsViewModel.userList.observe(viewLifecycleOwner, FunctionObserver(24, PhotoCardsObserver(this, 1) as (Any?) -> Any?))
        feedViewModel.messages.observe(viewLifecycleOwner, FunctionObserver(24, PhotoCardsObserver(this, 2) as (Any?) -> Any?))
        blockedUsersViewModel.items.observe(viewLifecycleOwner, FunctionObserver(24, PhotoCardsObserver(this, 3) as (Any?) -> Any?))
    }

    companion object {
        /**
         * These are argument keys; getEndpoint and createRequestParams read the first two.
         */
        const val restQueryMapKey = "PhotoCardsFragment.REST_QUERY_MAP"
        const val endpointKey = "PhotoCardsFragment.ENDPOINT"
        const val argViewSourceKey = "PhotoCardsFragment.VIEW_SOURCE"
    }
}
