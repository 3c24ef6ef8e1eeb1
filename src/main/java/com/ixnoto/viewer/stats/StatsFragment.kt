/*
 * Builds the statistics screen: onCreateView inflates the binding, and onViewCreated trims the
 * period tabs to the account's age, wires the toolbar, scroll and tab listeners, and attaches an
 * observer for each StatsViewModel stream to its matching view. Empty and error states are built
 * once as fields, and the click listeners they carry point back at this fragment. The three
 * activity sections get the shared error state, carousel handler and stats window through
 * configureSectionView. A horizontal recycler shows the top ranked list with its own empty and
 * error states. Every observer uses viewLifecycleOwner, so it follows the view rather than the
 * fragment.
 */
package com.ixnoto.viewer.stats

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import charts.SourceDescriptionCreator
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.viewer.main.UploadSelectorBottomFragment
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import app.feed.images.DateFormats
import decorations.SpacingItemDecoration as SpacingDecoration
import java.util.concurrent.TimeUnit
import app.binding.StatsFragmentBinding
import listeners.KindListener
import livedata.StatsSectionObserver
import app.feed.images.FunctionObserver
import app.stats.ActivitiesAdapter
import app.stats.StatsActionHandler
import app.stats.StatsCarouselHandler
import app.stats.StatsClickListener
import app.stats.StatsDataObserver
import app.stats.StatsViewModel
import stats.TrackingPointClickListener
import tabs.TabSelectedListener
import ui.ServiceLocator
import app.util.DensityUtils
import app.viewer.observers.UiUpdateObserver
import views.ViewFinder

class StatsFragment : ScrollableFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated and onDestroyView; reading it before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: StatsFragmentBinding

    /**
     * Scoped to this fragment by viewModels(), so it survives view recreation and the observers
     * added in onViewCreated reattach to the same LiveData.
     */
    val viewModel: StatsViewModel by viewModels()

    /**
     * Created in onViewCreated with carouselListener as its bell listener, then installed on
     * topRankedRecycler.
     */
    lateinit var topRankedAdapter: ActivitiesAdapter


    /**
     * Error state shared by the activity sections and the top ranked list
     */
    private val errorState = ViewFinder.emptyStateBuilder().apply {
        message = R.string.error_something_went_wrong
        iconId = R.drawable.ic_image_24
        iconTint = R.color.text_primary_alternate
    }.build()

    /**
     * Empty state of the top ranked list
     */
    private val emptyState = ViewFinder.emptyStateBuilder().apply {
        iconId = R.drawable.ic_local_offer_24
        iconTint = R.color.text_primary_alternate
        buttonText = R.string.make_money_get_started
        message = R.string.stats_data_unavailable_subtitle
        buttonText = R.string.stats_make_money
        listener = StatsClickListener(this@StatsFragment, 0)
    }.build()

    /**
     * Like the other section states, this hands StatsClickListener its own integer, so each button
     * click reaches this fragment with a distinct value.
     */
    val followersEmptyState = ViewFinder.emptyStateBuilder().apply {
        iconId = R.drawable.ic_followers_32
        iconTint = R.color.arctic_ice
        title = R.string.stats_activity_followers_empty_state_title
        messageStyle = R.style.String_TextApearance_Regular_Large_ArcticIce
        message = R.string.stats_activity_followers_empty_state_message
        buttonText = R.string.btn_explore
        listener = StatsClickListener(this@StatsFragment, 1)
    }.build()

    val sourceEmptyState = ViewFinder.emptyStateBuilder().apply {
        iconId = R.drawable.ic_official_24
        iconTint = R.color.arctic_ice
        title = R.string.stats_activity_source_empty_state_title
        messageStyle = R.style.String_TextApearance_Regular_Large_ArcticIce
        message = R.string.stats_activity_source_empty_state_message
        buttonText = R.string.btn_explore
        listener = StatsClickListener(this@StatsFragment, 2)
    }.build()

    private val engagementEmptyState = ViewFinder.emptyStateBuilder().apply {
        iconId = R.drawable.ic_pulse_32
        iconTint = R.color.arctic_ice
        title = R.string.stats_activity_engagement_empty_state_title
        messageStyle = R.style.String_TextApearance_Regular_Large_ArcticIce
        message = R.string.stats_activity_engagement_empty_state_message
        buttonText = R.string.upload_btn_text_upload
        listener = StatsClickListener(this@StatsFragment, 3)
    }.build()

    val engagementWindowConfig = ViewFinder.emptyStateBuilder().apply {
        iconId = R.drawable.ic_official_24
        iconTint = R.color.arctic_ice
        message = R.string.stats_invalid_window_data
    }.build()

    val sourceWindowConfig = ViewFinder.emptyStateBuilder().apply {
        iconId = R.drawable.ic_official_24
        iconTint = R.color.arctic_ice
        message = R.string.stats_invalid_window_data
    }.build()

    private val followersWindowConfig = ViewFinder.emptyStateBuilder().apply {
        iconId = R.drawable.ic_pulse_32
        iconTint = R.color.arctic_ice
        message = R.string.stats_invalid_window_data
    }.build()

    /**
     * Shared by the top ranked adapter and, through configureSectionView, by all three section
     * carousels.
     */
    private val carouselListener = StatsCarouselHandler(this)

    /** The followers section's chart and carousel listener: a point loads its followers, the tiles open and follow. */
    private val followersListener = StatsActionHandler(this)

    /**
     * Kept as a field so onDestroyView removes the same instance that onViewCreated added.
     */
    private val tabSelectedListener = TabSelectedListener(1, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = StatsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addOnTabSelectedListener in onViewCreated, so the discarded tab layout stops
        // holding this fragment's listener.
        binding.category.removeOnTabSelectedListener(tabSelectedListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            KindListener(2),
        )
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            title = getString(R.string.stats_title)
        }
        binding.toolbar.setNavigationOnClickListener(StatsClickListener(this, 4))
        binding.scrollView.setOnScrollChangeListener(KindListener(3))

        // Starts at the full tab count, and the first age bound the registration date has not
        // passed picks a smaller count. For an account registered 20 days ago, the 7- and 14-day
        // checks are passed and the 30-day check is not, so 3 tabs stay. An account older than 182
        // days matches no branch and keeps every tab.
        var visibleTabCount = binding.category.tabCount
        val registrationDate = User.getCurrentUser()?.registrationDate
        when {
            !DateFormats.isDateOlderThan(registrationDate ?: "", 7, TimeUnit.DAYS) -> visibleTabCount = 1
            !DateFormats.isDateOlderThan(registrationDate ?: "", 14, TimeUnit.DAYS) -> visibleTabCount = 2
            !DateFormats.isDateOlderThan(registrationDate ?: "", 30, TimeUnit.DAYS) -> visibleTabCount = 3
            !DateFormats.isDateOlderThan(registrationDate ?: "", 90, TimeUnit.DAYS) -> visibleTabCount = 4
            !DateFormats.isDateOlderThan(registrationDate ?: "", 182, TimeUnit.DAYS) -> visibleTabCount = 5
        }
        // Remove any tabs that shouldn't show
        for (i in visibleTabCount until binding.category.tabCount) {
            // Always removes index visibleTabCount because each removal shifts later tabs left.
            // The range is fixed before the loop, so with 6 tabs and a count of 3 it runs three
            // times and leaves tabs 0 to 2.
            binding.category.removeTabAt(visibleTabCount)
        }

        // Added only after trimming, so the removals above never reach this listener.
        binding.category.addOnTabSelectedListener(tabSelectedListener)

        ServiceLocator.applyElevation(requireContext(), binding.toolbar, 4f)
        ServiceLocator.applyElevation(requireContext(), binding.category, 4f)

        // Puts the shared error state on the page before any observer below is attached.
        binding.emptyState.showEmptyState(errorState)


        // The mediator, summary and photo-type streams each use FunctionObserver around a
        // StatsDataObserver, and they differ only in the integer given to StatsDataObserver.
        viewModel.mediator.observe(
            viewLifecycleOwner,
            FunctionObserver(26, StatsDataObserver(this, 1))
        )
        viewModel.summaryData.observe(
            viewLifecycleOwner,
            FunctionObserver(26, StatsDataObserver(this, 2))
        )
        viewModel.photoTypeData.observe(
            viewLifecycleOwner,
            FunctionObserver(26, StatsDataObserver(this, 0))
        )
        // Each activity section gets two observers: a StatsSectionObserver on one stream here and
        // a UiUpdateObserver on a second stream below.
        viewModel.engagementData.observe(
            viewLifecycleOwner,
            StatsSectionObserver(1, binding.statsActivityEngagement, this)
        )
        viewModel.sourceData.observe(
            viewLifecycleOwner,
            StatsSectionObserver(1, binding.statsActivitySource, this)
        )
        viewModel.totalViewsData.observe(
            viewLifecycleOwner,
            StatsSectionObserver(1, binding.statsActivityFollowers, this)
        )
        viewModel.pulseData.observe(
            viewLifecycleOwner,
            UiUpdateObserver(5, binding.statsActivityEngagement)
        )
        viewModel.reviewsData.observe(
            viewLifecycleOwner,
            UiUpdateObserver(5, binding.statsActivitySource)
        )
        viewModel.cameraData.observe(
            viewLifecycleOwner,
            UiUpdateObserver(5, binding.statsActivityFollowers)
        )
        // Each section gets its own chart listener; the followers chart uses followersListener,
        // which also becomes that section's carousel listener further down.
        binding.statsActivityEngagement.setChartListener(TrackingPointClickListener(this))
        binding.statsActivitySource.setChartListener(SourceDescriptionCreator(17, this))
        binding.statsActivityFollowers.setChartListener(followersListener)
        // A separate TrackingPointClickListener instance observes resultCache through
        // observeSafely, apart from the one on the engagement chart.
        viewModel.resultCache.observeSafely(viewLifecycleOwner, TrackingPointClickListener(this))
        // The four tip cards are each fed by their own stream through StatsSectionObserver with
        // the same integer 2.
        viewModel.locationData.observe(
            viewLifecycleOwner,
            StatsSectionObserver(2, binding.statsProductTip, this)
        )

        viewModel.tagData.observe(
            viewLifecycleOwner,
            StatsSectionObserver(2, binding.statsLearnTip, this)
        )

        viewModel.categoryData.observe(
            viewLifecycleOwner,
            StatsSectionObserver(2, binding.statsGrowthTip, this)
        )
        viewModel.licenseData.observe(
            viewLifecycleOwner,
            StatsSectionObserver(2, binding.statsInspirationTip, this)
        )
        // Carousel clicks from top ranked items go to the same handler used by the section
        // carousels.
        topRankedAdapter = ActivitiesAdapter().apply {
            bellListener = this@StatsFragment.carouselListener
        }
        binding.topRankedRecycler.run {
            adapter = topRankedAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Converts 4 dp to pixels for the current screen density before it reaches the spacing
            // decoration.
            addItemDecoration(
                SpacingDecoration(DensityUtils.dpToPx(4f), 0, 12, 0, false)
            )
            setErrorState(errorState)
            setEmptyState(emptyState)
            // The recycler is given both states plus the view that shows them, so empty and failed
            // loads appear in topRankedEmptyState.
            setEmptyStateView(binding.topRankedEmptyState)
        }
        binding.chipGroup.setOnCheckedChangeListener(DispatchingCallback(
            11,
            this
        ))
        // Set after the group listener is attached, so the DispatchingCallback receives this
        // initial selection.
        binding.chip.isChecked = true
        // configureSectionView installs carouselListener on every section, so the followers
        // carousel override that follows must stay after these calls or it would be replaced.
        configureSectionView(binding.statsActivityEngagement)
        configureSectionView(binding.statsActivitySource)
        configureSectionView(binding.statsActivityFollowers)
        binding.statsActivityFollowers.setCarouselListener(followersListener)

        // The banner is made visible only for a trial user and hidden in every other case,
        // including when no user is signed in. The remaining days are formatted into the banner
        // text.
        val currentUser = User.getCurrentUser()
        if (currentUser != null && currentUser.isTrialUser) {
            val text = String.format(
                getString(R.string.stats_trial_banner_text),
                User.getCurrentUser()?.trialRemainingDays ?: ""
            )
            val banner = binding.banner
            banner.setBannerText(text)
            banner.setPositiveButtonClickListener(StatsClickListener(this, 5))
            binding.banner.visibility = View.VISIBLE
        } else {
            binding.banner.visibility = View.GONE
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    /**
     * Applies the three settings every activity section shares: the common error state, the shared
     * carousel handler and the view model's statsWindow.
     */
    private fun configureSectionView(view: StatsActivitySectionView) {
        view.apply {
            setErrorState(errorState)
            setCarouselListener(carouselListener)
            setStatsWindow(viewModel.statsWindow)
        }
    }

    /**
     * Uses childFragmentManager, so the bottom sheet belongs to this fragment rather than to the
     * host activity.
     */
    fun showUploadSelector() {
        UploadSelectorBottomFragment.show(childFragmentManager)
    }

    companion object {

        private const val INITIAL_TAB_INDEX = 0

        @JvmStatic
        fun newInstance(args: Bundle): StatsFragment {
            return StatsFragment()
        }
    }
}
