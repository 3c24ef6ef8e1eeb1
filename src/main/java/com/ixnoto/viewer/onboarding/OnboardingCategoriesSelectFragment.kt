/*
 * Shows onboarding categories in a two-column grid fed by ViewAllViewModel and lets the user pick
 * them. Tapping a category calls the view model's toggleCategory. viewAllLiveData then emits
 * either a StateResult, passed to ResultDispatcher, or an Int selected count that restyles the
 * header and action button through updateSelection. The action button's clicks go to
 * ClickDispatcher, and a failed load can be retried from the error state or the snackbar, both of
 * which call fetchExploreItems. The binding is set only between onCreateView and onDestroyView, so
 * every binding!! use must fall within that window.
 */
package com.ixnoto.viewer.onboarding

import app.explore2.FeedAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.banner.EmptyStateConfig
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.viewer.R
import com.google.android.material.snackbar.Snackbar
import databinding.OnboardingCategoriesSelectBinding
import decorations.SpacingItemDecoration
import helpers.newBannerBuilder
import app.ui.messages.Snackbars
import app.core.UserSessionStore
import app.onboarding.support.ClickDispatcher
import app.onboarding.support.ResultDispatcher
import app.onboarding.support.ViewAllViewModel
import app.util.dipToPx
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.rest.StateResult

class OnboardingCategoriesSelectFragment : BaseViewTrackingFragment() {

    /**
     * Nullable so the view tree can be dropped when the view is destroyed while the fragment
     * itself lives on.
     */
    var binding: OnboardingCategoriesSelectBinding? = null

    /** The host's onboarding steps, where a host has them (ClickDispatcher kind 2 moves on to the next). */
    var backPressedCallback: StepCallback? = null

    /**
     * Scoped to this fragment by viewModels(), so it survives view recreation but not the
     * fragment.
     */
    val viewModel: ViewAllViewModel by viewModels()

    val adapter = FeedAdapter<OnboardingCategory>(1, 0)

    /**
     * Handed to the grid as its empty state in onViewCreated.
     */
    private val emptyState: EmptyStateConfig = newBannerBuilder().run {
        this.iconResId = R.drawable.nosignal_dark
        this.messageId = R.string.detail_no_photos
        buildBanner()
    }

    /**
     * Its retry button reloads through fetchExploreItems; viewModel is only read when the button
     * is clicked.
     */
    private val errorState: EmptyStateConfig = newBannerBuilder().run {
        this.titleId = R.string.general_error
        this.iconResId = R.drawable.cx_error
        this.buttonTextResId = R.string.general_retry
        this.buttonClickListener = View.OnClickListener { viewModel.fetchExploreItems() }
        buildBanner()
    }

    /**
     * Created once by showSnackbarIfNeeded and reused after that; dropped together with the view.
     */
    private var snackbar: Snackbar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = OnboardingCategoriesSelectBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Dismissed and released here because it is attached to a layout in the destroyed view.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The position argument is ignored; each tap toggles that category in the view model.
        adapter.listener = { category: OnboardingCategory, _: Int -> viewModel.toggleCategory(category) }

        binding!!.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@OnboardingCategoriesSelectFragment.adapter
            // The 16 dp spacing is converted to pixels for the current screen density.
            addItemDecoration(SpacingItemDecoration(0, 16.dipToPx(), 1))
            setEmptyState(emptyState)
            setEmptyStateView(binding!!.emptyStateView)
            setErrorState(errorState)
        }

        // A null result, or one with null data, leaves the current list in place; items of any
        // other type are filtered out before submitList.
        viewModel.photosLiveData.observe(viewLifecycleOwner) { items ->
            ((items as StateResult<*>?)?.data as List<*>?)?.let { adapter.submitList(it.filterIsInstance<OnboardingCategory>()) }
        }
        // The emitted value is the selected count, passed to updateSelection as its index.
        // The save of the pick (ViewAllCallback 3 and 4) comes on the same data as its result.
        viewModel.viewAllLiveData.observe(viewLifecycleOwner) { selectedCount ->
            if (selectedCount is StateResult<*>) ResultDispatcher(this, 1).invoke(selectedCount) else updateSelection(selectedCount as Int)
        }

        // "Explore all" skips the pick and opens explore; "Explore" saves the pick (ClickDispatcher).
        binding!!.actionView.setOnClickListener(ClickDispatcher(this, 1))
    }

    fun showSnackbarIfNeeded() {
        // No snackbar is shown while the offline cache is enabled.
        if (!UserSessionStore.getInstance().isOfflineCacheEnabled) {
            // A snackbar already shown or queued is left alone, so repeated calls don't stack.
            if (snackbar?.isShownOrQueued() != true) {
                // Built only once with indefinite length, so it stays until dismissed; its retry
                // action calls fetchExploreItems.
                if (snackbar == null) {
                    snackbar = Snackbars.makeFromResourceId(binding!!.snackbarLayout, R.string.general_error, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.general_retry) { viewModel.fetchExploreItems() }
                }

                snackbar?.show()
            }
        }
    }

    /** Shows the grid again after a failed load or save. */
    fun showContent() {
        binding!!.progressBarView.visibility = View.GONE
        binding!!.recyclerView.visibility = View.VISIBLE
    }

    /** The selected count under the category click handler's name for it. */
    fun updateSelectionCount(count: Int) = updateSelection(count)

    /**
     * index is the number of selected categories. Example: 0 gives the "none" title and the
     * explore-all button; 3 gives the selected title; 5 gives the max title. Both non-zero cases
     * use the explore button with the inverse border.
     */
    fun updateSelection(index: Int) {
        if (index == 0) {
            // With no selection, the header uses the coloured background and text, and the action
            // offers to explore everything.
            binding!!.containerLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ds_onboarding_text_colored_background))

            binding!!.titleView.text = getString(R.string.onboarding_continue_with_categories_title_none)
            binding!!.titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.ds_onboarding_text_colored))

            binding!!.actionView.text = getString(R.string.onboarding_continue_with_categories_explore_all_button_title)
            binding!!.actionView.setTextColor(ContextCompat.getColor(requireContext(), R.color.ds_onboarding_link_colored))
            binding!!.actionView.background = ContextCompat.getDrawable(requireContext(), R.drawable.border_colored_background)
        } else {
            binding!!.containerLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.ds_onboarding_link_colored))

            binding!!.titleView.text = getString(
                if (index == 5) {
                    R.string.onboarding_continue_with_categories_title_max
                } else {
                    R.string.onboarding_continue_with_categories_title_selected
                }
            )
            binding!!.titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.ds_onboarding_text_dark))

            binding!!.actionView.text = getString(R.string.onboarding_continue_with_categories_explore_button_title)
            binding!!.actionView.setTextColor(ContextCompat.getColor(requireContext(), R.color.ds_onboarding_text_colored))
            binding!!.actionView.background = ContextCompat.getDrawable(requireContext(), R.drawable.border_inverse_colored_background)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OnboardingCategoriesSelectFragment {
            // No arguments are passed, so the fragment needs nothing in its arguments bundle.
            return OnboardingCategoriesSelectFragment()
        }
    }
}

/** An onboarding host's steps: [goToStep] moves it on to [step]. */
fun interface StepCallback {
    fun goToStep(step: Int)
}
