/*
 * Builds the explore screen: it inflates a layout, checks that each required child view exists and
 * wraps them in a LayoutBinding, then in onViewCreated creates the section views in code. It also
 * wires their click and view-all listeners to action objects that hold this fragment, and observes
 * the view models' live data so that callbacks fill the sections. Three view models are resolved
 * lazily through the same kind of owner chain. The binding exists only between onCreateView and
 * onDestroyView, so every binding!! read must run inside that window. Screen views are sent to
 * AnalyticsTracker when the fragment is shown again or resumes, and the deep-link router hands its
 * ready intents to the host activity through onIntentReady.
 */
package com.ixnoto.viewer.explore

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import analytics.AnalyticsTracker
import analytics.FeedSource
import app.banner.EmptyStateConfig.Builder as BannerParamsBuilder
import app.banner.EmptyStateConfig
import app.comment.ui.FragmentViewModelSupplier
import app.core.DeepLinkRouter
import app.core.InsetsHolder
import app.databinding.LayoutBinding
import app.exclusivity.ui.StoreOwnerLambda
import app.exclusivity.ui.ViewModelStoreLambda
import app.explore.DefaultViewModelFactoryLambda
import app.explore.ExploreCollectionAction
import app.explore.ExploreFragmentCallback
import app.explore.ExploreGalleryAction
import app.explore.ExploreHeaderClickListener
import app.explore.ExploreSectionAction
import app.explore.ExploreViewModel
import app.explore.ExploreWinningAction
import app.explore.TopCategoriesListener
import app.explore.cards.BannerView2
import app.explore.cards.ExploreCardRowView
import app.explore.cards.ExplorePhotoGridView
import app.explore.cards.ExploreSectionView
import app.explore.cards.PhotoCardRowView
import app.feed.FeedViewModel
import app.feed.UserActionsDelegate
import app.feed.images.FunctionObserver
import app.fragment.viewmodel.ViewModelFactoryLambda
import app.gallery.detail.FragmentRefreshListener
import androidx.lifecycle.ViewModelLazy as LazyViewModel
import app.onboarding.support.ActionDispatcher
import app.scroll.ScrollHideAnimator
import views.ViewFinder
import blockedusers.BlockedUsersViewModel
import com.ixnoto.components.PxSwipeToRefreshLayout
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreFeaturedPhotographersView
import com.ixnoto.viewer.explore.views.ExploreMoodGalleriesView
import com.ixnoto.viewer.explore.views.ExploreQuestsView
import com.ixnoto.viewer.explore.views.TopCategoriesView
import com.ixnoto.viewer.settings.offline.DispatchingCallback
import com.ixnoto.viewer.upload.UploadScrollListener

class ExploreFragment : ScrollableFragment(), InsetsHolder {

    /**
     * Resolved on first read through ViewModelLazy. The store owner comes from a lazy in
     * LazyThreadSafetyMode.NONE, which has no locking, so the first read has to happen on a single
     * thread.
     */
    val exploreViewModel: ExploreViewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, StoreOwnerLambda(FragmentViewModelSupplier(this, 27), 6))
        LazyViewModel(
            ExploreViewModel::class,
            ViewModelStoreLambda(owner, 12),
            DefaultViewModelFactoryLambda(this, owner, 1),
            ViewModelStoreLambda(owner, 13)
        )
    }

    /**
     * Resolved the same way as the explore view model. onCreate reads it to pass it to
     * cardListener, so that read is what first creates it.
     */
    val storiesViewModel: FeedViewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, StoreOwnerLambda(FragmentViewModelSupplier(this, 28), 7))
        LazyViewModel(
            FeedViewModel::class,
            ViewModelStoreLambda(owner, 14),
            DefaultViewModelFactoryLambda(this, owner, 29),
            ViewModelStoreLambda(owner, 15)
        )
    }

    /**
     * One delegate for card actions, tagged with the Explore feed source. Its handler properties
     * are handed to several section views below, so those rows share its state and behaviour.
     */
    val cardListener = UserActionsDelegate(this, -1, FeedSource.Explore)

    /**
     * Offline banner for the empty-state view. Every builder field is first set to 0, and then the
     * title, message, icon and button text are set again to the offline resources. The later
     * assignments win and the other fields stay 0. The photoPrivacy slot gets a header click
     * listener that holds this fragment.
     */
    val emptyStateConfig: EmptyStateConfig =
        BannerParamsBuilder().apply {
            iconColorResId = 0
            iconResId = 0
            iconSizeResId = 0
            titleId = 0
            titleColorResId = 0
            titleStyleResId = 0
            messageId = 0
            messageColorResId = 0
            buttonTextResId = 0
            buttonTextColorResId = 0
            buttonBackgroundResId = 0
            secondaryButtonTextResId = 0
            secondaryButtonTextColorResId = 0
            backgroundColorResId = 0
            layoutResId = 0
            titleId = R.string.offline_title
            messageId = R.string.offline_msg
            iconResId = R.drawable.ic_icn_offline_white
            buttonTextResId = R.string.label_dismiss
            photoPrivacy = ExploreHeaderClickListener(this@ExploreFragment, 2)
        }.buildBanner()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists and the fragment does not keep a destroyed view tree.
     */
    var binding: LayoutBinding? = null

    /**
     * This and the section fields below are assigned in onViewCreated. Reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bannerView: BannerView2

    lateinit var popularPhotosView: ExplorePhotoGridView

    lateinit var editorsChoiceView: ExplorePhotoGridView

    lateinit var upcomingView: ExplorePhotoGridView

    lateinit var featuredGalleriesView: ExploreSectionView

    lateinit var topCategoriesView: TopCategoriesView

    lateinit var freshPhotosView: ExplorePhotoGridView

    lateinit var featuredPhotoStoriesView: ExploreCardRowView

    lateinit var featuredPhotographersView: ExploreFeaturedPhotographersView

    lateinit var moodGalleriesView: ExploreMoodGalleriesView

    lateinit var questsView: ExploreQuestsView

    lateinit var questWinningPhotosView: PhotoCardRowView

    /**
     * Third lazily resolved view model. Only its items live data is observed here, and callback 1
     * receives it.
     */
    val categoriesViewModel: BlockedUsersViewModel by run {
        val owner = lazy(LazyThreadSafetyMode.NONE, StoreOwnerLambda(FragmentViewModelSupplier(this, 26), 5))
        LazyViewModel(
            BlockedUsersViewModel::class,
            ViewModelStoreLambda(owner, 10),
            DefaultViewModelFactoryLambda(this, owner, 0),
            ViewModelStoreLambda(owner, 11)
        )
    }

    /**
     * Assigned last in onViewCreated, with this fragment as the target that receives intents.
     * deepLinkRouter below returns null until then.
     */
    lateinit var upgradeView: DeepLinkRouter

    /** The router of the campaign banners' links, once the view exists. */
    val deepLinkRouter: DeepLinkRouter? get() = if (::upgradeView.isInitialized) upgradeView else null

    /** The explore view model, as the scroll listener names it. */
    val viewModel: ExploreViewModel get() = exploreViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reading storiesViewModel here creates it, so the card delegate holds it before any view
        // exists.
        cardListener.dialog = storiesViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without being attached. The required children are then looked up
        // one at a time, and the first one that is not found ends the chain.
        val view = inflater.inflate(2131558600, container, false)
        // Id of the required child view that is looked up last; reported if it is missing
        var missingId = 2131362480
        val emptyState = ViewFinder.findChildViewById(view, 2131362480) as EmptyStateView?
        if (emptyState != null) {
            missingId = 2131362531
            val contentLayout = ViewFinder.findChildViewById(view, 2131362531) as LinearLayout?
            if (contentLayout != null) {
                missingId = 2131362538
                if ((ViewFinder.findChildViewById(view, 2131362538) as TextView?) != null) {
                    missingId = 2131363082
                    val dividerView = ViewFinder.findChildViewById(view, 2131363082)
                    if (dividerView != null) {
                        missingId = 2131363084
                        val imageView = ViewFinder.findChildViewById(view, 2131363084) as ImageView?
                        if (imageView != null) {
                            missingId = 2131363432
                            val scrollView = ViewFinder.findChildViewById(view, 2131363432) as NestedScrollView?
                            if (scrollView != null) {
                                missingId = 2131363437
                                val button = ViewFinder.findChildViewById(view, 2131363437) as ImageButton?
                                if (button != null) {
                                    missingId = 2131363652
                                    val refreshLayout =
                                        ViewFinder.findChildViewById(view, 2131363652) as PxSwipeToRefreshLayout?
                                    if (refreshLayout != null) {
                                        // Reached only when all eight lookups succeed. The root is
                                        // cast to ConstraintLayout, so a root of another type
                                        // throws ClassCastException. The text view is only checked
                                        // for presence and is not passed to the binding.
                                        val root = view as ConstraintLayout
                                        binding = LayoutBinding(
                                            root,
                                            emptyState,
                                            contentLayout,
                                            dividerView,
                                            imageView,
                                            scrollView,
                                            button,
                                            refreshLayout,
                                            7
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, and missingId still holds the id set just before
        // that lookup. For example, if the scroll view is absent, missingId was last set to the
        // scroll view's id, so that resource name appears in the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets its views be collected. Later binding!! reads throw until the
        // next onCreateView.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Sends a screen view each time the fragment is shown after being hidden. A null screen
        // gives an empty name.
        if (!hidden) AnalyticsTracker.sendScreenView(screen?.name.orEmpty(), null, null, null)
    }

    override fun onResume() {
        super.onResume()
        // Sends on resume unless the fragment is both not visible and hidden. A resumed tab that
        // is hidden and not visible logs nothing here.
        if (isVisible || !isHidden) AnalyticsTracker.sendScreenView(screen?.name.orEmpty(), null, null, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both setOnScrollChangeListener calls below target the same NestedScrollView, which keeps
        // only one such listener. The UploadScrollListener set later is therefore the one that
        // stays.
        scrollHelper = ScrollHideAnimator.interpolator.createScrollHelper()
        (binding!!.scrollView as NestedScrollView).setOnScrollChangeListener(DispatchingCallback(23, this))

        (binding!!.emptyState as EmptyStateView).showEmptyState(emptyStateConfig)

        // New section view instances are made on every onViewCreated, so a recreated view replaces
        // all lateinit fields. Only the four photo grids get a title string here.
        bannerView = BannerView2(requireContext())
        popularPhotosView = ExplorePhotoGridView(requireContext())
        popularPhotosView.titleView.title = getString(R.string.popular_photos)
        editorsChoiceView = ExplorePhotoGridView(requireContext())
        editorsChoiceView.titleView.title = getString(R.string.editors_picks)
        upcomingView = ExplorePhotoGridView(requireContext())
        upcomingView.titleView.title = getString(R.string.upcoming)
        featuredGalleriesView = ExploreSectionView(requireContext())
        freshPhotosView = ExplorePhotoGridView(requireContext())
        freshPhotosView.titleView.title = getString(R.string.fresh_photos)
        featuredPhotoStoriesView = ExploreCardRowView(requireContext())
        moodGalleriesView = ExploreMoodGalleriesView(requireContext())
        featuredPhotographersView = ExploreFeaturedPhotographersView(requireContext())
        topCategoriesView = TopCategoriesView(requireContext())
        questsView = ExploreQuestsView(requireContext())
        // Follow actions on the quest winning photo cards go to the shared card delegate.
        questWinningPhotosView = PhotoCardRowView(requireContext()).apply {
            photoCardViewListener = cardListener.followHandler
        }

        (binding!!.scrollView as NestedScrollView).setOnScrollChangeListener(
            UploadScrollListener(1, this)
        )
        (binding!!.imageView as ImageView).setOnClickListener(ExploreHeaderClickListener(this, 0))
        (binding!!.button as ImageButton).setOnClickListener(ExploreHeaderClickListener(this, 1))

        // Card clicks from four sections go to four different handlers of the same delegate.
        featuredGalleriesView.setCardClickListener(cardListener.hideHandler)
        featuredPhotoStoriesView.setCardClickListener(cardListener.blockHandler)
        moodGalleriesView.setCardClickListener(cardListener.reportHandler)
        featuredPhotographersView.setCardClickListener(cardListener.shareHandler)

        // Pull-to-refresh goes to a listener object that holds this fragment.
        with(binding!!.refreshLayout as PxSwipeToRefreshLayout) {
            setOnRefreshListener(
                FragmentRefreshListener(this@ExploreFragment, 4)
            )
        }

        // Each view-all action class takes this fragment and a selector number. The same class
        // with different numbers serves different sections: for example, ExploreCollectionAction
        // gets 2 here for top categories and 3 below for mood galleries.
        topCategoriesView.onViewAllListener = (
            ExploreCollectionAction(
                this,
                2
            )
        )

        // Category taps, as opposed to its view-all action, go to a separate listener.
        topCategoriesView.listener = TopCategoriesListener(this)

        featuredGalleriesView.onViewAllListener = (
            ExploreGalleryAction(this, 2)
        )

        featuredPhotoStoriesView.onViewAllListener = (
            ExploreSectionAction(
                this,
                3
            )
        )

        moodGalleriesView.onViewAllListener = (
            ExploreCollectionAction(
                this,
                3
            )
        )

        featuredPhotographersView.onViewAllListener = (
            ExploreSectionAction(this, 0)
        )

        popularPhotosView.onViewAllListener = (ExploreCollectionAction(this, 0))

        editorsChoiceView.onViewAllListener = (ExploreGalleryAction(this, 0))

        upcomingView.onViewAllListener = (ExploreSectionAction(this, 1))

        freshPhotosView.onViewAllListener = (ExploreCollectionAction(this, 1))

        // Banner clicks reuse ExploreGalleryAction with selector 1. Editors' choice uses 0 and
        // featured galleries use 2.
        bannerView.bannerClickListener = ExploreGalleryAction(this, 1)

        questsView.onViewAllListener = (ExploreSectionAction(this, 2))

        // Taps on a single quest card are dispatched separately from the quests view-all action.
        questsView.onQuestCardClick = ActionDispatcher(5, this)

        questWinningPhotosView.onViewAllListener = (ExploreWinningAction(this))

        // Each stream is observed with viewLifecycleOwner, so observers are removed when the view
        // is destroyed and no callback touches a cleared binding. The number given to
        // ExploreFragmentCallback picks its handler: 0 and 2 through 18 for explore data, 19 for
        // stories messages, and 1 for categories items.
        exploreViewModel.trendingGalleries
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 0)))

        exploreViewModel.campaigns
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 2)))

        exploreViewModel.curatedItems
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 3)))

        exploreViewModel.featuredUsers
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 4)))

        exploreViewModel.galleries.observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 5)))

        exploreViewModel.suggestedUsers
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 6)))

        exploreViewModel.stories
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 7)))

        exploreViewModel.moodGalleries
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 8)))

        exploreViewModel.users
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 9)))

        exploreViewModel.editorsPicks
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 10)))

        exploreViewModel.exploreSettings.observe(
            viewLifecycleOwner,
            FunctionObserver(24, ExploreFragmentCallback(this, 11))
        )

        exploreViewModel.quests.observe(
            viewLifecycleOwner,
            FunctionObserver(24, ExploreFragmentCallback(this, 12))
        )
        exploreViewModel.photos.observe(
            viewLifecycleOwner,
            FunctionObserver(24, ExploreFragmentCallback(this, 13))
        )

        exploreViewModel.freshPhotosCache
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 14)))

        exploreViewModel.popularPhotosCache
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 15)))

        exploreViewModel.upcomingPhotosCache
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 16)))

        exploreViewModel.winningPhotosCache
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 17)))

        exploreViewModel.rankedPhotosCache
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 18)))

        storiesViewModel.messages
            .observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 19)))

        categoriesViewModel.items.observe(viewLifecycleOwner, FunctionObserver(24, ExploreFragmentCallback(this, 1)))

        // Created after all the observers are registered. The view lifecycle is not yet started at
        // this point, so none of those observers has been called before the router exists.
        upgradeView = DeepLinkRouter(requireContext(), this)
    }

    override fun onIntentReady(intent: Intent) {
        // Routed intents are started from the host activity. requireActivity throws if the
        // fragment is not attached.
        requireActivity().startActivity(intent)
    }
    companion object {
         const val defaultScrollFlag = 0
    }
}
