/*
 * Shows onboarding categories in a two-column grid with pull-to-refresh, an empty-state banner and
 * an error banner with a retry button. onCreateView binds the layout's views by hand into a
 * GalleryHeaderBinding, and onViewCreated wires the RecyclerView, the refresh listener and an
 * observer on the CategoriesViewModel's categories. The adapter and both banner configs are fields
 * built once with the fragment, so they outlive view recreation and are attached to each new view.
 * binding is lateinit and set only in onCreateView, which the Fragment lifecycle runs before
 * onViewCreated.
 */
package com.ixnoto.viewer.explore.indexpage

import app.onboarding.support.ActionDispatcher
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.viewer.callbacks.CallbackDispatcher
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.loading.ProgressBarView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R
import app.util.dipToPx
import databinding.GalleryHeaderBinding
import decorations.SpacingItemDecoration as GridSpacingDecoration
import com.ixnoto.core.models.OnboardingCategory
import app.explore2.CategoriesViewModel
import app.explore2.FeedAdapter
import app.explore2.ObserverAdapter
import app.explore2.RetryClickListener
import app.gallery.detail.FragmentRefreshListener
import com.google.android.material.snackbar.Snackbar as MessageBar
import views.ViewFinder

class TopCategoriesFragment() : BaseViewTrackingFragment() {
    lateinit var binding: GalleryHeaderBinding
    /**
     * This is the backing field for errorSnackbar, and nothing in this class writes it except
     * through that setter.
     */
    private var snackbar: MessageBar? = null
    /**
     * viewModels scopes CategoriesViewModel to this fragment, and the first read of value creates
     * or fetches it, which requires the fragment to be attached.
     */
    private val categoriesViewModelLazy = viewModels<CategoriesViewModel>()

    /** The categories' view model, as the retry button reads it. */
    val viewModel: CategoriesViewModel get() = categoriesViewModelLazy.value

    /**
     * The adapter is created once per fragment instance rather than per view, and onViewCreated
     * reattaches it and replaces its listener each time a view is created.
     */
    private val adapter = FeedAdapter<OnboardingCategory>(1, 0)

    /** The adapter and the error snackbar, as the categories' state observer (CallbackDispatcher kind 22) names them. */
    val categoriesAdapter: FeedAdapter<OnboardingCategory> get() = adapter
    var errorSnackbar: MessageBar?
        get() = snackbar
        set(value) { snackbar = value }

    /**
     * Used when the list has no items; it is an icon-and-message banner with no button.
     */
    private val emptyStateConfig = ViewFinder.createBuilder()
        .setIcon(R.drawable.ic_language)
        .setMessage(R.string.explore_topics_empty_state_message)
        .buildBanner()

    /**
     * This config is built during construction, so RetryClickListener receives this fragment
     * before onCreate has run.
     */
    private val errorStateConfig = ViewFinder.createBuilder()
        .setTitle(R.string.something_went_wrong_text)
        .setMessage(R.string.th_wrong_try_again_message)
        .setIcon(R.drawable.ic_rate_error)
        .setButtonText(R.string.explore_retry_button_text)
        .setPhotoPrivacy(RetryClickListener(this, 0))
        .buildBanner()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = getActivity()
        if (activity != null) {
            activity.setTitle(R.string.explore_by_topic_title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val inflate = inflater.inflate(R.layout.top_categories_fragment, container, false)
        // i1 always holds the id of the view currently being looked up, so the exception below
        // names the first required view that was missing; for example, if progress_bar is absent,
        // i1 is R.id.progress_bar when the chain falls through.
        var i1 = R.id.recycler_view
        val emptyStateRecyclerView = ViewFinder.findChildViewById(inflate, R.id.recycler_view) as EmptyStateRecyclerView?
        if (emptyStateRecyclerView != null) {
            i1 = R.id.empty_state_view
            val emptyStateView = ViewFinder.findChildViewById(inflate, R.id.empty_state_view) as EmptyStateView?
            if (emptyStateView != null) {
                i1 = R.id.progress_bar
                val progressBarView = ViewFinder.findChildViewById(inflate, R.id.progress_bar) as ProgressBarView?
                if (progressBarView != null) {
                    // The root is cast only after three lookups succeed, so a root that is not a
                    // FrameLayout throws ClassCastException here instead of the descriptive error.
                    val frameLayout = inflate as FrameLayout
                    i1 = R.id.snackbar_container
                    val coordinatorLayout =
                        ViewFinder.findChildViewById(inflate, R.id.snackbar_container) as CoordinatorLayout?
                    if (coordinatorLayout != null) {
                        i1 = R.id.swipe_refresh
                        val swipeRefreshLayout =
                            ViewFinder.findChildViewById(inflate, R.id.swipe_refresh) as SwipeRefreshLayout?
                        if (swipeRefreshLayout != null) {
                            binding = GalleryHeaderBinding(
                                frameLayout,
                                emptyStateRecyclerView,
                                emptyStateView,
                                progressBarView,
                                coordinatorLayout,
                                swipeRefreshLayout, 14
                            )
                            // Returning here is the only success path, and any null lookup falls
                            // through to the throw.
                            return frameLayout
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + inflate.getResources()
            .getResourceName(i1))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is set before the adapter is attached below and is replaced on every view
        // creation, so it never refers to an earlier view.
        adapter.listener = ActionDispatcher(6, this)
        val context: Context = binding.recyclerView.getContext()
        // Two columns, and with the default span lookup each item takes one cell.
        binding.recyclerView.setLayoutManager(GridLayoutManager(context, 2))
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                spacing = 0,
                spacingWidth = dipToPx(16), 1
            )
        )
        // The empty and error banner configs and the view that shows them are all registered
        // before the observer below can deliver any data.
        binding.recyclerView.setEmptyState(emptyStateConfig)
        binding.recyclerView.setEmptyStateView(binding.emptyStateView)
        binding.recyclerView.setErrorState(errorStateConfig)
        // Pulling to refresh is handled by FragmentRefreshListener with this fragment and kind 5.
        binding.swipeRefresh.setOnRefreshListener(FragmentRefreshListener(this, 5))
        // Observing with the view lifecycle owner removes this observer when the view is
        // destroyed, and the next onViewCreated adds a new one for the new view.
        categoriesViewModelLazy.value.categories.observe(
            getViewLifecycleOwner(),
            ObserverAdapter(
                CallbackDispatcher(22, this)
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): TopCategoriesFragment {
            return TopCategoriesFragment()
        }
    }
}
