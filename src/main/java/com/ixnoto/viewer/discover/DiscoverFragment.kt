/*
 * Shows a tabbed discover screen where a TabLayout drives a NoSwipeViewPager whose pages come from
 * the nested PagerAdapter. The explore feature flag is read once per instance and picks both the
 * tab id order and the page classes. When it is on, every other tab shifts one position right. A
 * tab index passed in the activity intent is applied on each resume and then consumed. Selecting a
 * tab refreshes the visible page.
 */
package com.ixnoto.viewer.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ixnoto.ui.NoSwipeViewPager
import com.ixnoto.core.graphql.type.AuthorizedFeature
import com.ixnoto.viewer.R
import com.ixnoto.viewer.discover.explore.DiscoverExploreFragment
import com.ixnoto.viewer.discover.people.DiscoverPeopleFragment
import com.ixnoto.viewer.discover.photos.DiscoverPhotosFragment
import com.ixnoto.viewer.galleries.galleries.GalleriesFragment
import com.ixnoto.viewer.galleries.galleries.GalleriesFragment.Stream as Type
import com.ixnoto.viewer.main.MainActivity
import com.google.android.material.tabs.TabLayout
import app.core.FeatureGate as FeatureFlags
import kotlinx.android.synthetic.main.fragment_discover.*
import pager.TabPagerAdapter
import refresh.Refreshable
import util.DiscoverTabs
import app.util.TabLayoutHelper
import views.ViewInjector

class DiscoverFragment : Fragment(), Refreshable {

    /**
     * Assigned in onViewCreated, so calling refresh before the view exists throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var pagerAdapter: PagerAdapter

    /**
     * Evaluated once at construction, so the tab order, the index offset in onResume and getItem
     * all agree for this instance.
     */
    val exploreFeedEnabled: Boolean =
        FeatureFlags.isFeatureEnabled(AuthorizedFeature.EXPLORE_FEED, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discover, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        discover_pager.adapter = null
    }

    override fun onResume() {
        super.onResume()
        activity?.let { activity ->
            activity.intent?.let { intent ->
                val tabIndex = intent.getIntExtra(MainActivity.EXTRA_TAB, -1)
                // -1 is the default returned when no tab was requested.
                if (tabIndex != -1) {
                    // Ensure there is an offset in requesting tabs if there is an explore tab
                    val translatedIndex = if (exploreFeedEnabled) tabIndex + 1 else tabIndex
                    discover_pager.setCurrentItem(translatedIndex)

                    // Consuming the extra stops later resumes from jumping back to the same tab.
                    intent.removeExtra(MainActivity.EXTRA_TAB)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewInjector.bind(view, this)

        TabLayoutHelper.applyTabStyle(requireContext(), discover_tabs, 4f)

        val tabIds = if(exploreFeedEnabled) {
            DiscoverTabs.exploreOrder
        } else {
            DiscoverTabs.defaultOrder
        }
        pagerAdapter = PagerAdapter(tabIds, this, childFragmentManager)

        discover_pager.adapter = pagerAdapter
        // Keeps every page alive: with four ids, up to four pages stay on each side of the current
        // one.
        discover_pager.offscreenPageLimit = pagerAdapter.tabIds.size

        discover_tabs.setupWithViewPager(discover_pager)
        // Added after setupWithViewPager so the pager's own tab syncing stays in place.
        discover_tabs.addOnTabSelectedListener(TabSelectionRefresher(discover_pager))
    }

    override fun refresh() {
        refreshCurrentFragment()
    }

    fun refreshCurrentFragment() {
        val currentPosition = discover_pager.currentItem

        // Guards against a pager position beyond the configured tab ids.
        if (currentPosition >= pagerAdapter.tabIds.size) {
            throw IllegalArgumentException("There is no fragment at position: $currentPosition")
        }

        // Pages that are not Refreshable are skipped without error.
        when (val fragment = pagerAdapter.fragments[currentPosition]) {
            is Refreshable -> fragment
            else -> null
        }?.refresh()
    }

    class PagerAdapter(
            ids: IntArray,
            private val fragment: DiscoverFragment,
            fragmentManager: FragmentManager
    ) : TabPagerAdapter(ids, fragmentManager) {
        /**
         * With explore enabled the pages are explore, photos, people, then featured galleries.
         * Without it they are photos, people, then featured galleries. Any position from 3 on, or
         * from 2 on without explore, falls through to featured galleries.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> if(fragment.exploreFeedEnabled) {
                DiscoverExploreFragment()
            } else {
                DiscoverPhotosFragment()
            }
            1 -> if(fragment.exploreFeedEnabled) {
                DiscoverPhotosFragment()
            } else {
                DiscoverPeopleFragment()
            }
            2 -> if(fragment.exploreFeedEnabled) {
                DiscoverPeopleFragment()
            } else {
                GalleriesFragment.newInstance(fragment.featuredArgs)
            }
            else -> GalleriesFragment.newInstance(fragment.featuredArgs)
        }
    }

    /**
     * The given view must be a NoSwipeViewPager or the cast throws. onTabSelected is overridden
     * without calling super, so this listener only refreshes and does not itself move the pager.
     */
    inner class TabSelectionRefresher(view: View) : TabLayout.ViewPagerOnTabSelectedListener(view as NoSwipeViewPager) {
        override fun onTabSelected(tab: TabLayout.Tab) {
            refreshCurrentFragment()
        }
    }

    /**
     * A single Bundle per fragment that requests the featured gallery stream, passed to each
     * GalleriesFragment that getItem creates.
     */
    val featuredArgs = Bundle().apply {
        putParcelable(GalleriesFragment.ARG_GALLERY_STREAM, Type.FEATURED)
    }

    companion object {

        @JvmStatic
        fun newInstance() = DiscoverFragment()

        /** javafeed3: the action of this tab's floating button in the older main pager (search). */
        @JvmField
        val fabActionName = "search"

    }
}
