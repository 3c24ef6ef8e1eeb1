/*
 * Shows a vertical list of featured photographers as a ListFragment of User whose endpoint is
 * /featured_photographers. createViewModel builds a UserCacheLoader through ViewModelFactory and
 * returns that same object as the list view model. observeViewModel then watches its userList,
 * along with the FeedViewModel's messages and the BlockedUsersViewModel's items, each through its
 * own PhotographersCallback. The UserActionsDelegate is shared state: its dialog points at the
 * FeedViewModel, and its shareHandler becomes the adapter's data. observeViewModel reads the
 * lateinit photographersViewModel, so createViewModel must run before it.
 */
package com.ixnoto.viewer.explore.indexpage

import app.licensing.FeedCardAdapter
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.banner.EmptyStateConfig
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import app.util.dipToPx
import decorations.SpacingItemDecoration as SpacingDecoration
import app.explore2.ObserverAdapter
import app.explore2.PhotographersCallback
import app.explore2.UserCacheLoader
import app.explore2.ViewModelFactory
import app.feed.FeedViewModel
import app.feed.UserActionsDelegate
import analytics.FeedType
import lists.ListViewModel as GalleriesViewModel
import views.ViewFinder

class PhotographersFragment : ListFragment<User>() {
    /**
     * Only createViewModel assigns this, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var photographersViewModel: UserCacheLoader
    /**
     * This is the same instance as listAdapter, kept here with its concrete type, and setUpAdapter
     * assigns it.
     */
    lateinit var photographersAdapter: FeedCardAdapter

    private val emptyStateConfig: EmptyStateConfig = ViewFinder.createBuilder()
        .setIcon(R.drawable.ic_warning)
        .setMessage(R.string.empty_explore_photographers_list_text)
        .buildBanner()

    private val featuredViewModelLazy = viewModels<FeedViewModel>()

    private val userViewModelLazy = viewModels<BlockedUsersViewModel>()

    /**
     * The delegate is built at construction with no dialog, and both onCreate and createViewModel
     * set its dialog to the FeedViewModel, so either path leaves it set.
     */
    private val stateController = UserActionsDelegate(this, -1, null)

    override fun getDefaultScreen(): FeedType? {
        // Both literals are the same string, so this returns EXPLORE_FEATURED_PHOTOGRAPHERS and
        // not null.
        return if ("/featured_photographers" == "/featured_photographers") FeedType.EXPLORE_FEATURED_PHOTOGRAPHERS else null
    }


    override fun observeViewModel() {
        super.observeViewModel()

        // Each source gets its own PhotographersCallback index: 0 for feed messages, 1 for
        // blocked-user items and 2 for the photographer list. All three are tied to the view
        // lifecycle owner, so they detach when the view is destroyed.
        featuredViewModelLazy.value.messages.observe(
            getViewLifecycleOwner(),
            ObserverAdapter(
                2,
                PhotographersCallback(this, 0)
            )
        )

        userViewModelLazy.value.items.observe(
            getViewLifecycleOwner(),
            ObserverAdapter(
                2,
                PhotographersCallback(this, 1)
            )
        )

        photographersViewModel.userList.observe(
            getViewLifecycleOwner(),
            ObserverAdapter(
                2,
                PhotographersCallback(this, 2)
            )
        )
    }

    override fun getEndpoint(): String {
        return "/featured_photographers"
    }



    override fun setUpAdapter() {
        val adapter = FeedCardAdapter(requireContext(), 4)
        // The adapter's data is the delegate's shareHandler, which links the cards to the same
        // stateController whose dialog is the FeedViewModel.
        adapter.data = stateController.shareHandler
        photographersAdapter = adapter
        // Both fields point to one instance, so code using listAdapter and code using
        // photographersAdapter see the same data.
        listAdapter = adapter

        val recyclerView = this.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(
            SpacingDecoration(
                dipToPx(24),
                dipToPx(16),
                8, 0, true
            )
        )
        recyclerView.adapter = photographersAdapter
        recyclerView.setEmptyState(emptyStateConfig)
        recyclerView.setErrorState(errorStateConfig)
        recyclerView.setEmptyStateView(emptyStateView)
        (recyclerView.getItemAnimator() as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
    }

    override fun createViewModel(): GalleriesViewModel {
        val sourceBinder = getSourceBinder()

        // ViewModelProvider keys the model by class in this fragment's store, so a UserCacheLoader
        // that already exists is reused and the factory runs only when none is stored.
        photographersViewModel = ViewModelProvider(this, ViewModelFactory(sourceBinder, 3)).get(UserCacheLoader::class.java)
        stateController.dialog = featuredViewModelLazy.value
        // The returned object is the loader assigned above, now also serving as the list view
        // model.
        return photographersViewModel
    }

    override fun isUserListScreen(): Boolean {
        return true
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateController.dialog = featuredViewModelLazy.value
        val activity = getActivity()
        if (activity != null) {
            activity.setTitle(getString(R.string.photographers_text))
        }
    }

    companion object {
        const val INITIAL_POSITION = 0

        @JvmStatic
        fun newInstance(): PhotographersFragment {
            return PhotographersFragment()
        }
    }
}
