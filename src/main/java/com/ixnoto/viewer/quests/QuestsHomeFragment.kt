/*
 * Builds the quests home screen from a layout whose root is a PxSwipeToRefreshLayout. onCreateView
 * checks ten child views, keeps nine of them in a PhotosHeaderBinding, and fails with the resource
 * name of the first missing view. onViewCreated sets up the explore view, the empty state, a
 * tabbed child pager, the click listeners and three view-model observers. It also builds a
 * description text with small logo images placed after two labels. Pull-to-refresh is turned on
 * and off by an app-bar offset listener that is registered only between onResume and onPause. A
 * refresh reloads quests, expands the app bar and forwards to the visible child page when that
 * page implements ScrollToTop.
 */
package com.ixnoto.viewer.quests

import app.onboarding.support.ActionDispatcher
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.util.PhotosHeaderBinding
import com.ixnoto.components.NoSwipeViewPager
import com.ixnoto.components.PxSwipeToRefreshLayout
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.components.views.emptystate.EmptyStateView
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.views.ExploreQuestsView
import app.util.ViewHelpers
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import app.banner.EmptyStateConfig
import app.banner.EmptyStateConfig.Builder as EmptyStateConfigBuilder
import app.feed.images.FunctionObserver
import app.quests.ui.QuestsChildPagerAdapter
import app.quests.ui.QuestsHomeAction
import app.quests.ui.QuestsHomeClickListener
import app.quests.ui.QuestsViewModel2
import app.scroll.ScrollToTop
import app.util.dipToPx
import views.ViewFinder

class QuestsHomeFragment : ScrollableFragment(), AppBarLayout.OnOffsetChangedListener, ScrollToTop {

    val viewModel: QuestsViewModel2 by viewModels()
    lateinit var binding: PhotosHeaderBinding
    lateinit var questsPageAdapter: QuestsChildPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.quests_home, container, false)

        // Each view id is kept so that a missing view can be reported by its name
        var missingId = 0
        // The block returns null through return@run at the first failed lookup, leaving missingId
        // at that view's id for the exception message below.
        val root = run {
            missingId = 2131361950
            val appBarLayout = ViewFinder.findChildViewById(view, missingId) as AppBarLayout? ?: return@run null
            missingId = 2131362187
            // The collapsing toolbar is only checked for presence, and no reference to it is kept.
            ViewFinder.findChildViewById(view, missingId) as CollapsingToolbarLayout? ?: return@run null
            missingId = 2131362360
            val customerServiceButton =
                ViewFinder.findChildViewById(view, missingId) as FloatingActionButton? ?: return@run null
            missingId = 2131362553
            val emptyStateView = ViewFinder.findChildViewById(view, missingId) as EmptyStateView? ?: return@run null
            missingId = 2131362554
            val emptyStateContainer = ViewFinder.findChildViewById(view, missingId) as FrameLayout? ?: return@run null
            missingId = 2131362555
            val exploreQuestsView =
                ViewFinder.findChildViewById(view, missingId) as ExploreQuestsView? ?: return@run null
            missingId = 2131362786
            val infoTextView = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = 2131363326
            val descriptionTextView = ViewFinder.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = 2131363337
            val tabLayout = ViewFinder.findChildViewById(view, missingId) as TabLayout? ?: return@run null
            missingId = 2131363339
            val viewPager = ViewFinder.findChildViewById(view, missingId) as NoSwipeViewPager? ?: return@run null

            // The root is passed to the binding twice: once as the root and once as the
            // swipe-refresh field.
            val swipeRefreshLayout = view as PxSwipeToRefreshLayout
            binding = PhotosHeaderBinding(
                swipeRefreshLayout, appBarLayout, customerServiceButton, emptyStateView, emptyStateContainer,
                exploreQuestsView, infoTextView, descriptionTextView, tabLayout, viewPager, swipeRefreshLayout, 3,
            )
            swipeRefreshLayout
        }
        return root
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(R.string.navigation_drawer_quests))

        with (binding.exploreQuestsView as ExploreQuestsView) {
            viewAllShowing = false
            title = getString(R.string.explore_active_quests)
        }
        (binding.emptyStateView as EmptyStateView).renderEmptyState(emptyStateConfig)

        // The same adapter instance is stored in the field and attached to the pager, so onRefresh
        // looks up fragments in what the pager shows.
        questsPageAdapter = QuestsChildPagerAdapter(childFragmentManager).also {
            (binding.viewPager as NoSwipeViewPager).adapter = it
        }
        (binding.viewPager as NoSwipeViewPager).offscreenPageLimit = 3
        (binding.tabLayout as TabLayout).setupWithViewPager(binding.viewPager as NoSwipeViewPager)
        (binding.swipeRefreshLayout as PxSwipeToRefreshLayout).setOnRefreshListener { onRefresh() }
        (binding.exploreQuestsView as ExploreQuestsView).onQuestCardClick = ActionDispatcher(1, this)

        val customerServiceButton = binding.customerServiceButton as FloatingActionButton
        customerServiceButton.setOnClickListener(QuestsHomeClickListener(this, 0))

        // One size is used for both bounds, so each logo is drawn as an 18dp square.
        val iconSize = 18.dipToPx()
        // Logo drawn after the first label of the text
        val brandLogo: Drawable? = ViewHelpers.getDrawable(requireContext(), 2131231308)?.also { logo ->
            logo.setBounds(0, 0, iconSize, iconSize)
        }
        // Logo drawn after the second label of the text
        val extendedLogo: Drawable? = ViewHelpers.getDrawable(requireContext(), 2131755008)?.also { logo ->
            logo.setBounds(0, 0, iconSize, iconSize)
        }

        val claimFirstDropText = getString(R.string.quests_home_claim_first_drop)
        val spannableText = SpannableStringBuilder(claimFirstDropText)

        // Label followed by the first logo
        val logoStringBrand = getString(2131952325)
        val logoStringMainnet = getString(R.string.mainnet4)

        // indexOf gives the label's start, and the span goes on the single character just after
        // the label. For example, a label at 5 with length 4 puts the span at 9..10.
        var beforeLogoPositionBrand = claimFirstDropText.indexOf(logoStringBrand)
        var afterLogoPositionBrand = beforeLogoPositionBrand + logoStringBrand.length

        val beforeLogoPositionMainnet = claimFirstDropText.indexOf(logoStringMainnet)
        val afterLogoPositionMainnet = beforeLogoPositionMainnet + logoStringMainnet.length

        spannableText.setSpan(drawableToImage(brandLogo), afterLogoPositionBrand, afterLogoPositionBrand + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableText.setSpan(drawableToImage(extendedLogo), afterLogoPositionMainnet, afterLogoPositionMainnet + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // For example, take the brand span at 9..10 and the mainnet span at 20..21. The first
        // insert puts a space at 9 and shifts the exclusive span to 10..11. The index then becomes
        // 11, so the second space follows the logo character. Both inserts push the mainnet span
        // to 22..23, so the inserts at 23 and 24 come after it. The +3 and +4 offsets depend on
        // the mainnet label appearing after the brand label.
        spannableText.insert(afterLogoPositionBrand, " ")
        afterLogoPositionBrand += 2
        spannableText.insert(afterLogoPositionBrand, " ")
        spannableText.insert(afterLogoPositionMainnet + 3, " ")
        spannableText.insert(afterLogoPositionMainnet + 4, " ")

        (binding.descriptionTextView as TextView).text = spannableText

        (binding.infoTextView as TextView).setOnClickListener(QuestsHomeClickListener(this, 1))

        // All three observers are tied to the view lifecycle, so they stop delivering once the
        // fragment's view is destroyed.
        viewModel.code.observe(viewLifecycleOwner, FunctionObserver(24, QuestsHomeAction(this, 0)))
        viewModel.quests.observe(viewLifecycleOwner, FunctionObserver(24, QuestsHomeAction(this, 1)))
        viewModel.messageEvent.observeSafely(viewLifecycleOwner, QuestsHomeAction(this, 2))
    }

    /**
     * Removing the listener here balances the add in onResume, so the same listener is not
     * registered again on every resume.
     */
    override fun onPause() {
        super.onPause()
        (binding.appBarLayout as AppBarLayout).removeOnOffsetChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        (binding.appBarLayout as AppBarLayout).addOnOffsetChangedListener(this)
    }

    override fun onOffsetChanged(view: AppBarLayout, verticalOffset: Int) {
        // The value is true only at offset 0, the app bar's fully expanded position. At, say, -40
        // while scrolled, pull-to-refresh is disabled, so it cannot fight the app bar's own
        // scrolling.
        val collapsed = (verticalOffset == 0)
        // The setter is skipped when nothing changed, since this callback fires on every scroll
        // step.
        if ((binding.swipeRefreshLayout as PxSwipeToRefreshLayout).isEnabled != collapsed) {
            (binding.swipeRefreshLayout as PxSwipeToRefreshLayout).isEnabled = collapsed
        }
    }

    override fun onRefresh() {
        // The reload is requested first, and then the bar is expanded so the refreshed content
        // starts from the top.
        viewModel.loadQuests()
        // Expand the app bar
        (binding.appBarLayout as AppBarLayout).setExpanded(true, true)

        // Call onRefresh in the currently visible child fragment, if implemented
        questsPageAdapter.getFragmentAt((binding.viewPager as NoSwipeViewPager).currentItem)?.also {
            // getFragmentAt may return null, in which case nothing is forwarded.
            if (it is ScrollToTop) {
                it.onRefresh()
            }
        }
    }

    /**
     * A null drawable gives a null span. Otherwise the image's bottom is aligned with the text
     * baseline.
     */
    private fun drawableToImage(icon: Drawable?) : ImageSpan? {
        return icon?.let {
            ImageSpan(it, ImageSpan.ALIGN_BASELINE)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): QuestsHomeFragment =
            QuestsHomeFragment()
        internal const val initialTab: Int = 0
    }

    /**
     * This is built when the fragment is constructed, well before onViewCreated passes it to
     * renderEmptyState.
     */
    val emptyStateConfig: EmptyStateConfig = EmptyStateConfigBuilder().apply {
        titleRes = R.string.explore_no_search_results_title
        messageRes = R.string.explore_no_quests_message
        iconRes = R.drawable.ic_quests_explore
        buttonTextRes = R.string.search_popular_topics
        // This listener gets the same arguments as the customer service button's listener.
        listener = QuestsHomeClickListener(this@QuestsHomeFragment, 0)
    }.build()
}
