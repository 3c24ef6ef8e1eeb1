/*
 * Lists the users the current user has blocked, giving ListFragment the /user_blocks endpoint and
 * a query built from the current user's id. setUpAdapter points both the adapter field and
 * listAdapter at one MostLikedAdapter and sets up the recycler view's empty state, error state and
 * spacing. Once the view exists, the view model's items are observed through a separate
 * BlockedUsersHandler.
 */
package com.ixnoto.viewer.blockedphotouser

import app.ui.MostLikedAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import blockedusers.BlockedUserItemView
import blockedusers.BlockedUsersHandler
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import app.util.dipToPx
import decorations.SpacingItemDecoration as SpacingDecoration
import app.feed.images.FunctionObserver

class BlockedPhotoUsersFragment : ListFragment<User>() {

    lateinit var adapter: MostLikedAdapter

    val blockedUsersViewModel by viewModels<BlockedUsersViewModel>()

    /**
     * Built once per fragment instance and reused each time setUpAdapter runs.
     */
    private val emptyState =
        BannerParamsBuilder().apply {
            iconResId = R.drawable.ic_empty_hide
            messageId = R.string.no_blocked_users_v2
        }.buildBanner()

    override fun getEndpoint(): String {
        return "/user_blocks"
    }

    override fun createRequestParams(): QueryMap {
        // When no current user is set, the id becomes an empty string instead of null.
        val id: Any = User.currentUser?.id ?: ""
        return QueryMap("id", id)
    }

    override fun isUserListScreen(): Boolean {
        return true
    }

    override fun setUpAdapter() {
        val blockedUsersAdapter =
            MostLikedAdapter(requireContext(), BlockedUserItemView::class.java).apply {
                // This handler is built with 1, while the items observer in onViewCreated uses a
                // separate handler built with 0.
                host = BlockedUsersHandler(this@BlockedPhotoUsersFragment, 1)
            }

        adapter = blockedUsersAdapter
        listAdapter = blockedUsersAdapter

        binding.recyclerView.apply {
            // Inside apply, adapter names the RecyclerView's property, not the fragment field
            // assigned above.
            adapter = blockedUsersAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setErrorState(adapterConfig)
            setEmptyState(emptyState)
            setEmptyStateView(emptyStateView)

            val padding = 24.dipToPx()
            addItemDecoration(SpacingDecoration(padding, 0, 14, 0, false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call sets no title when the fragment is not attached to an activity.
        activity?.title = getString(R.string.blocked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner ends it when the view is destroyed, so a
        // recreated view does not keep a stale observer alive.
        blockedUsersViewModel.items.observe(viewLifecycleOwner, FunctionObserver(BlockedUsersHandler(this, 0)))
    }

    companion object {
        /** The adapter position of no row. */
        const val DEFAULT_VALUE = -1

        /**
         * JvmStatic lets Java callers write BlockedPhotoUsersFragment.newInstance() without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(): BlockedPhotoUsersFragment {
            return BlockedPhotoUsersFragment()
        }
    }
}
