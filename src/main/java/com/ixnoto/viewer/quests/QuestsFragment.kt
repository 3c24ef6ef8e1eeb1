/*
 * Shows a quests screen in which a reward card, a pager of quest pages and a horizontal row of
 * option buttons work together. onCreateView looks up three required child views and wraps them
 * with the root in a LayoutViews binding. onViewCreated decides whether the card is shown, wires
 * the listeners and links the button row to the pager. onRefresh forwards to the fragment of the
 * current page. claimReward writes the same preference key that onViewCreated reads to decide
 * whether to show the card. pageAdapter is only set in onViewCreated, so calling onRefresh earlier
 * throws for an uninitialized lateinit.
 */
package com.ixnoto.viewer.quests

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import handlers.SessionCallback as LinkErrorHandler
import com.ixnoto.components.NoSwipeViewPager
import com.ixnoto.components.fragments.ScrollableFragment
import com.ixnoto.core.models.User
import com.ixnoto.viewer.R
import com.ixnoto.components.views.LayoutViews
import app.feed.images.DateFormats
import decorations.SpacingItemDecoration
import app.quests.ui.OptionButtonAdapter
import app.quests.ui.QuestsClickListener
import app.quests.ui.QuestsTabsAdapter
import app.scroll.ScrollToTop
import app.core.DeepLinkRouter as LinkOpener
import app.core.UserSessionStore
import app.util.dipToPx
import views.ViewFinder

class QuestsFragment : ScrollableFragment(), ScrollToTop {

    lateinit var binding: LayoutViews
    lateinit var pageAdapter: QuestsTabsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        activity?.title = getString(R.string.navigation_drawer_quests)
        val view = inflater.inflate(R.layout.quests, container, false)

        // Ids of the reward card, the page pager and the tab list, in lookup order
        var missingId = 2131363302
        // missingId is set before each lookup, and lookups stop at the first null, so the
        // exception at the end names the view that was not found.
        val rewardCardView = ViewFinder.findChildViewById(view, missingId) as QuestRewardCardView?
        if (rewardCardView != null) {
            missingId = 2131363340
            val pager = ViewFinder.findChildViewById(view, missingId) as NoSwipeViewPager?
            if (pager != null) {
                missingId = 2131363660
                val tabs = ViewFinder.findChildViewById(view, missingId) as RecyclerView?
                if (tabs != null) {
                    // The binding is built only when all three lookups succeed, and the inflated
                    // root must be a LinearLayoutCompat or the cast throws.
                    binding = LayoutViews(20, view as LinearLayoutCompat, rewardCardView, pager, tabs)
                    return binding.c as LinearLayoutCompat
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = super.onViewCreated(view, savedInstanceState)
        .also {
            val currentUser = User.getCurrentUser()
            // A null user makes both checks false, so users who are not signed in never see the
            // card.
            val membership = (currentUser?.isProUser == true) || (currentUser?.isAwesomeUser == true)

            with (binding.d as QuestRewardCardView) {
                // Members see the card until they have claimed today's reward
                visibility = if (membership &&
                    UserSessionStore.instance.currentUserSharedPrefs.getString("lastRewardClaimedDate", "") !=
                    DateFormats.currentDateString()
                ) View.VISIBLE else View.GONE
                setOnClickListener(QuestsClickListener(this@QuestsFragment, 0))
                claimRewardClickListener = QuestsClickListener(this@QuestsFragment, 1)
                learnMoreClickListener = QuestsClickListener(this@QuestsFragment, 2)
            }

            // The adapter is created here rather than in onCreateView, so onRefresh depends on
            // onViewCreated having run first.
            pageAdapter = QuestsTabsAdapter(childFragmentManager)

            with(binding.f as RecyclerView) {
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

                // Button titles come from the adapter's string ids in order, and the selected
                // button's position is passed straight to the pager as a page index.
                val titles = pageAdapter.titleIds.map { getString(it) }
                val buttonAdapter = OptionButtonAdapter(ArrayList(titles)).apply {
                    onItemSelected = { position ->
                        (binding.e as NoSwipeViewPager).setCurrentItem(position, true)
                    }
                }
                adapter = buttonAdapter
                // The spacing values are given in dp and converted to pixels.
                addItemDecoration(SpacingItemDecoration(12.dipToPx(), 0, 16.dipToPx(), 12.dipToPx()))
            }

            (binding.e as NoSwipeViewPager).adapter = pageAdapter
        }

    override fun onRefresh() {
        val currentItem = (binding.e as NoSwipeViewPager).currentItem
        // The index must be below tabCount, or require throws IllegalArgumentException. For
        // example, currentItem 3 with tabCount 3 fails.
        require(currentItem < pageAdapter.tabCount) { "There is no tab fragment at position: $currentItem" }
        pageAdapter.fragments[currentItem].also {
            // Pages that do not implement ScrollToTop are left untouched.
            if (it is ScrollToTop) {
                it.onRefresh()
            }
        }
    }

    fun claimReward() {
        LinkOpener(requireContext(), LinkErrorHandler(12, this)).routeUri(
            Uri.parse("https://membership.example/member?utm_source=app&utm_medium=quest&utm_campaign=member"),
            true,
        )

        (binding.d as QuestRewardCardView).visibility = View.GONE
        // This stores today's date string under the key that onViewCreated compares with, so the
        // card stays hidden on later visits that day. The edit block applies its change
        // asynchronously by default.
        UserSessionStore.instance.currentUserSharedPrefs.edit {
            putString("lastRewardClaimedDate", DateFormats.currentDateString())
        }
    }

    companion object {
        internal const val initialTab: Int = 0

        @JvmStatic
        fun newInstance(): QuestsFragment {
            return QuestsFragment()
        }
    }
}
