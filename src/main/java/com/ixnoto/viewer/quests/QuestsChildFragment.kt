/*
 * Shows one category of quests on a scrolling screen: a promo banner pager, a list of active
 * quests and a section of ended quests. onCreate turns the category argument into a
 * QuestTypeFilter and gets a view model built with it. onCreateView checks that every required
 * child view exists and packs them into the binding. onViewCreated wires adapters, listeners and
 * LiveData observers, and posts a delayed handler task when the reward banner is shown.
 * onRewardClaimed saves the current year-month so the banner stays hidden for that month, and both
 * it and onDestroy remove the posted task.
 */
package com.ixnoto.viewer.quests

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2

import app.banner.EmptyStateConfig
import app.callbacks2.ActionDispatcher
import app.util.dipToPx
import app.feed.images.DateFormats
import app.gallery.detail.FragmentRunnable
import app.core.UserSessionStore as AppEnvironment
import app.feed.images.FunctionObserver
import app.licensing.FeedCardAdapter
import app.navigation.Dispatcher
import app.utils.parcel.ParcelUtils
import app.quests.ui.PromoBannerAdapter
import app.quests.ui.QuestClickHandler
import app.quests.ui.QuestsChildClickListener
import app.quests.ui.QuestsChildObserver
import app.quests.ui.QuestsViewModel
import app.gallery.detail.GalleryViewModelFactory
import decorations.SpacingItemDecoration
import app.scroll.ScrollToTop
import app.binding.ShimmerBinding
import app.ui.animation.OnRefreshListener as Refreshable
import app.scroll.ScrollHideAnimator
import app.util.ParcelHelper as EntranceBottomSheet
import app.util.PhotosHeaderBinding
import views.ViewFinder

import com.facebook.shimmer.ShimmerFrameLayout
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.components.views.photo.PhotoViewV2
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.core.models.Quest
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreCardTitleView
import com.ixnoto.viewer.explore.views.ExploreQuestsView
import com.ixnoto.viewer.settings.offline.DispatchingCallback

/**
 * Scrolls back to the top on request, reloads on refresh, and holds the binding, view model and
 * handler that the lifecycle methods share.
 */
class QuestsChildFragment : ScrollableFragment(), ScrollToTop, Refreshable {

    /**
     * Category keys passed through the fragment arguments; onCreate compares the stored string
     * against these constants.
     */
    companion object {
        const val ARG_CATEGORY = "QuestsChildFragment.ARG_CATEGORY"
        const val CATEGORY_PULSEPX = "QuestsChildFragment.CATEGORY_PULSEPX"
        const val CATEGORY_500PX = "QuestsChildFragment.CATEGORY_500PX"
        const val CATEGORY_LICENSING = "QuestsChildFragment.CATEGORY_LICENSING"

        /**
         * Stores the category under ARG_CATEGORY so that onCreate can read it back after the
         * fragment is recreated from its arguments.
         */
        @JvmStatic
        fun newInstance(category: String): QuestsChildFragment =
            QuestsChildFragment().apply { arguments = Bundle().apply { putString(ARG_CATEGORY, category) } }
    }

    /**
     * Overwritten in onCreate. An unknown string is kept as it is, so it loads PULSE data but
     * fails the CATEGORY_PULSEPX checks in onViewCreated and gets neither the pulse arrows nor the
     * promo banner.
     */
    var category = CATEGORY_PULSEPX

    /**
     * Assigned only in onCreateView, so scrollToTop and onViewCreated must not run before it.
     */
    lateinit var binding: PhotosHeaderBinding

    /**
     * Assigned only when the reward banner is shown, which is why onDestroy checks isInitialized
     * before removing it.
     */
    lateinit var runnable: FragmentRunnable

    lateinit var viewModel: QuestsViewModel
    lateinit var activeQuestsAdapter: FeedCardAdapter
    /**
     * Bound to the main looper, so the delayed banner task runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Built once when the fragment is constructed; unlike the two banners below it has no button
     * or listener.
     */
    val noActiveQuestsState = EmptyStateConfig.newBannerBuilder().apply {
        iconResId = R.drawable.ic_quest_cup
        titleId = R.string.empty_title
        messageId = R.string.empty_body
    }.buildBanner()

    /**
     * Same text, icon and button as emptyQuestsState; the two differ only in the index passed to
     * QuestsChildClickListener.
     */
    val noQuestsState = EmptyStateConfig.newBannerBuilder().apply {
        titleId = R.string.quests_no_quests_title
        messageId = R.string.quests_no_quests_body
        iconResId = R.drawable.ic_tab_quests
        buttonTextResId = R.string.browse_quests
        listener = QuestsChildClickListener(this@QuestsChildFragment, 0)

    }.buildBanner()

    /**
     * Shown right away in onViewCreated, before either LiveData has delivered a value.
     */
    val emptyQuestsState = EmptyStateConfig.newBannerBuilder().apply {
        titleId = R.string.quests_no_quests_title
        messageId = R.string.quests_no_quests_body
        iconResId = R.drawable.ic_tab_quests
        buttonTextResId = R.string.browse_quests
        listener = QuestsChildClickListener(this@QuestsChildFragment, 1)
    }.buildBanner()

    /**
     * The binding's scrollView is the inflated root, which onCreateView has already cast to
     * NestedScrollView.
     */
    override fun scrollToTop() {
        (binding.scrollView as NestedScrollView).smoothScrollTo(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default covers a missing key and the elvis covers a fragment created without
        // arguments; both fall back to CATEGORY_PULSEPX.
        category = arguments?.getString(ARG_CATEGORY, CATEGORY_PULSEPX) ?: CATEGORY_PULSEPX

        // For example, CATEGORY_LICENSING maps to LICENSING, while any string that matches no
        // constant falls back to PULSE.
        val questsTypeFilter = when (category) {
            CATEGORY_PULSEPX -> QuestTypeFilter.PULSE
            CATEGORY_500PX -> QuestTypeFilter.PX500
            CATEGORY_LICENSING -> QuestTypeFilter.LICENSING
            else -> QuestTypeFilter.PULSE
        }

        // The delegate is scoped to this fragment, so a recreated fragment gets the existing view
        // model back and the factory's filter only counts at first creation.
        val questsViewModel: QuestsViewModel by viewModels {
            GalleryViewModelFactory(questsTypeFilter)
        }
        // Reading the delegate here forces the view model to be created or fetched while the
        // category is known.
        viewModel = questsViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached to the container; it must be a NestedScrollView, because it is
        // cast to one further down.
        val view = inflater.inflate(R.layout.fragment_quests_child, container, false)
        // missingId always holds the id currently being looked up, so whichever lookup fails, the
        // final throw names the first missing view, e.g. active_quests_recycler_view if the
        // recycler view is absent.
        var missingId = R.id.active_quests_empty_state
        val activeEmptyState = ViewFinder.findChildViewById(view, missingId) as EmptyStateView?
        if (activeEmptyState != null) {
            missingId = R.id.active_quests_recycler_view
            val recyclerView = ViewFinder.findChildViewById(view, missingId) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.active_quests_shimmer
                // The shimmer placeholder's own children are checked with a separate id variable
                // so that a failure there is reported against the placeholder's resources.
                val placeholder = ViewFinder.findChildViewById(view, missingId)
                if (placeholder != null) {
                    var placeholderMissingId = R.id.date_text_view
                    if (ViewFinder.findChildViewById(placeholder, placeholderMissingId) as TextView? != null) {
                        placeholderMissingId = R.id.entries_text_view
                        if (ViewFinder.findChildViewById(placeholder, placeholderMissingId) as PxTextView? != null) {
                            placeholderMissingId = R.id.photo_view
                            if (ViewFinder.findChildViewById(placeholder, placeholderMissingId) as PhotoViewV2? != null) {
                                // Not null-checked: a placeholder of another type throws
                                // ClassCastException instead of the NullPointerException used for
                                // missing views.
                                val shimmerLayout = placeholder as ShimmerFrameLayout
                                placeholderMissingId = R.id.subtitle_text_view
                                if (ViewFinder.findChildViewById(placeholder, placeholderMissingId) as PxTextView? != null) {
                                    placeholderMissingId = R.id.title_text_view
                                    if (ViewFinder.findChildViewById(placeholder, placeholderMissingId) as TextView? != null) {
                                        val shimmerBinding = ShimmerBinding(shimmerLayout, 19)
                                        missingId = R.id.active_quests_title
                                        val exploreCardTitle =
                                            ViewFinder.findChildViewById(view, missingId) as ExploreCardTitleView?
                                        if (exploreCardTitle != null) {
                                            missingId = R.id.dont_show_text_view
                                            val dontShowTextView =
                                                ViewFinder.findChildViewById(view, missingId) as PxTextView?
                                            if (dontShowTextView != null) {
                                                missingId = R.id.ended_quests_empty_state
                                                val endedEmptyState =
                                                    ViewFinder.findChildViewById(view, missingId) as EmptyStateView?
                                                if (endedEmptyState != null) {
                                                    missingId = R.id.ended_quests_frame
                                                    val endedQuestsContainer =
                                                        ViewFinder.findChildViewById(view, missingId) as FrameLayout?
                                                    if (endedQuestsContainer != null) {
                                                        missingId = R.id.ended_quests_view
                                                        val exploreQuests =
                                                            ViewFinder.findChildViewById(view, missingId) as ExploreQuestsView?
                                                        if (exploreQuests != null) {
                                                            // The root doubles as the scroll view and is passed
                                                            // twice to the binding.
                                                            val scrollView = view as NestedScrollView
                                                            val viewPager = ViewFinder.findChildViewById(
                                                                view,
                                                                R.id.view_pager2
                                                            ) as ViewPager2?
                                                            if (viewPager != null) {
                                                                // Built only after every lookup above has succeeded;
                                                                // this is the single successful exit of
                                                                // onCreateView.
                                                                binding = PhotosHeaderBinding(
                                                                    scrollView, activeEmptyState, recyclerView,
                                                                    shimmerBinding, exploreCardTitle, dontShowTextView,
                                                                    endedEmptyState, endedQuestsContainer, exploreQuests,
                                                                    scrollView, viewPager, 2
                                                                )
                                                                return scrollView
                                                            }
                                                            // Set here because the pager lookup used a literal
                                                            // id, so the throw below can still name it.
                                                            missingId = R.id.view_pager2
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when any lookup from active_quests_title down to
                                        // view_pager2 fails.
                                        throw NullPointerException(
                                            "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Reached when one of the five placeholder children is missing.
                    throw NullPointerException(
                        "Missing required view with ID: " + placeholder.resources.getResourceName(placeholderMissingId)
                    )
                }
            }
        }
        // Reached when one of the first three lookups fails.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending banner task so that it cannot run after the fragment is gone;
        // skipped when the banner was never set up.
        if (::runnable.isInitialized) {
            handler.removeCallbacks(runnable)
        }
    }

    /**
     * Only starts the loads; the results arrive through the LiveData observers registered in
     * onViewCreated.
     */
    override fun onRefresh() {
        viewModel.loadActiveQuests()
        viewModel.loadEndedQuests()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollHelper = ScrollHideAnimator.DEFAULT.newScrollHelper()

        (binding.scrollView as NestedScrollView).setOnScrollChangeListener(DispatchingCallback(type = 23, target = this) as NestedScrollView.OnScrollChangeListener)

        (binding.exploreCardTitle as ExploreCardTitleView).title = getString(R.string.photo_challenge)
        (binding.exploreQuests as ExploreQuestsView).title = getString(R.string.quests_explore_title)

        (binding.emptyState as EmptyStateView).showEmptyState(emptyQuestsState)

        if (category == CATEGORY_PULSEPX) {
            (binding.exploreCardTitle as ExploreCardTitleView).viewAllDrawable = R.drawable.ic_arrow_right_pulse
            (binding.exploreQuests as ExploreQuestsView).viewAllDrawable = R.drawable.ic_arrow_right_pulse
        }

        // 1. Initialize the adapter
        activeQuestsAdapter = FeedCardAdapter(requireContext(), 1).apply {
            // 2. Bind the click listener
            data = QuestClickHandler(this@QuestsChildFragment, 0)
        }

        // 3. Setup the RecyclerView
        (binding.recyclerView as RecyclerView).adapter = activeQuestsAdapter
        (binding.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView as RecyclerView).addItemDecoration(
            SpacingItemDecoration(
                dipToPx(24),
                dipToPx(24),
                dipToPx(16),
                dipToPx(16)
            )
        )

        // Turn off change animations
        val animator = (binding.recyclerView as RecyclerView).itemAnimator as? SimpleItemAnimator
        // With change animations off, rebinding an updated item redraws it in place instead of
        // cross-fading it.
        animator?.supportsChangeAnimations = false

        // The banner is shown for the pulse category unless the stored claim month equals the
        // current year-month; once the month changes the comparison fails and the banner returns.
        val shouldShowRewardPromo = (category == CATEGORY_PULSEPX) &&
            (AppEnvironment.getInstance().currentUserSharedPrefs
                .getString("lastRewardClaimedDate", "") != DateFormats.currentYearMonth())
        if (shouldShowRewardPromo) {
            (binding.viewPager2 as ViewPager2).apply {
                // Turning off clipping on the pager, together with the side padding on its inner
                // RecyclerView, lets neighbouring pages show at the edges; three offscreen pages
                // stay laid out on each side.
                clipToPadding = false
                clipChildren = false
                offscreenPageLimit = 3
                adapter = PromoBannerAdapter().apply {
                    onClaimButtonClick = { onRewardClaimed() }
                }
                (this.getChildAt(0) as RecyclerView).apply {
                    setPadding(dipToPx(30), 0, dipToPx(30), 0)
                    clipToPadding = false
                }
                // Jumps straight to this page index without smooth scrolling, before the delayed
                // task is scheduled.
                setCurrentItem(1073741824, false)
                // The task is posted after 6000 ms; onDestroy and onRewardClaimed remove it.
                runnable = FragmentRunnable(26, this@QuestsChildFragment)
                this@QuestsChildFragment.handler.postDelayed(runnable, 6000)
                visibility = View.VISIBLE
                (binding.dontShowTextView as PxTextView).visibility = View.VISIBLE
            }
        } else {
            (binding.viewPager2 as ViewPager2).visibility = View.GONE
            (binding.dontShowTextView as PxTextView).visibility = View.GONE
        }

        (binding.exploreCardTitle as ExploreCardTitleView).viewAllEvent = QuestsChildObserver(this@QuestsChildFragment, 1)
        (binding.exploreQuests as ExploreQuestsView).onViewAllListener = ActionDispatcher(6, this)
        (binding.exploreQuests as ExploreQuestsView).onQuestCardClick = QuestClickHandler(this, 1)
        (binding.dontShowTextView as PxTextView).setOnClickListener(QuestsChildClickListener(this@QuestsChildFragment, 2))

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        viewModel.activeQuests.observe(
            viewLifecycleOwner,
            FunctionObserver(
                23,
                QuestsChildObserver(
                    this@QuestsChildFragment,
                    2
                )
            )
        )
        // The ended-quests observer uses the same wrapper with a different QuestsChildObserver
        // index than the active one.
        viewModel.endedQuests.observe(
            viewLifecycleOwner,
            FunctionObserver(
                23,
                QuestsChildObserver(
                    this@QuestsChildFragment,
                    0
                )
            )
        )
    }

    /**
     * Pulsepx quests open a bottom sheet with their advertising URL. Every other quest starts
     * QuestDetailsFragment in a headless intent and animates the clicked view as the shared
     * element named "quest_card_bg", which the target screen must use as its transition name.
     */
    fun onQuestClicked(
        quest: Quest,
        product: View
    ) {
        if (quest.isPulsepxType()) {
            // Pulsepx quests open their advertising url
            EntranceBottomSheet.newEntranceBottomSheet(quest.advertisingUrl).show(
                childFragmentManager,
                null
            )
        } else {
            Dispatcher.startActivityWithSharedElements(
                requireContext(),
                Dispatcher.newHeadlessIntent(
                    requireContext(), QuestDetailsFragment::class.java,
                    ParcelUtils.createQuestBundle(quest)
                ),
                Pair(product, "quest_card_bg")
            )
        }
    }

    /**
     * Saves the claim month, hides the banner and its dismiss text, and cancels the pending banner
     * task.
     */
    fun onRewardClaimed() {
        // edit from core-ktx applies the change asynchronously, and the next shouldShowRewardPromo
        // check reads this value.
        AppEnvironment.getInstance().currentUserSharedPrefs.edit {
            putString("lastRewardClaimedDate", DateFormats.currentYearMonth())
        }
        (binding.viewPager2 as ViewPager2).visibility = View.GONE
        (binding.dontShowTextView as PxTextView).visibility = View.GONE
        handler.removeCallbacks(runnable)
    }
}
