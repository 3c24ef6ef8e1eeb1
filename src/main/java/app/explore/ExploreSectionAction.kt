/*
 * Dispatches "view all" taps for four more Explore sections by actionType: 0 starts the
 * photographers index, 1 opens the upcoming view's discover feature, 2 starts the quests home
 * screen, and every other value starts the photo stories index with prebuilt arguments. Each
 * branch navigates first and then sends an ExploreViewAll event through both logEvent and
 * reportEvent, using the same source value for both calls.
 */
package app.explore

import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment
import com.ixnoto.viewer.explore.indexpage.PhotographersFragment
import com.ixnoto.viewer.quests.QuestsHomeFragment
import navigation.ActivityNavigator
import com.ixnoto.viewer.explore.indexpage.PhotoStoriesFragment.Companion as AppEnvironment
import app.utils.StringFormatter
import analytics.AnalyticsTracker
import analytics.FeedSource

// actionType picks which "view all" section was tapped
class ExploreSectionAction(private val fragment: ExploreFragment, private val actionType: Int) :
    ActionCallback {
    override fun onViewAllClick() {
        // A value of 3, or any out-of-range value, reaches the else branch and the photo stories
        // screen.
        when (actionType) {
            0 -> {
                ActivityNavigator.startFragment(fragment.requireContext(), PhotographersFragment::class.java, null)
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreFeaturedPhotographers") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreFeaturedPhotographers"))
            }
            1 -> {
                fragment.upcomingView.openDiscoverFeature()
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreUpcoming") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreUpcoming"))
            }
            2 -> {
                ActivityNavigator.startFragment(fragment.requireContext(), QuestsHomeFragment::class.java, null)
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreActiveQuests") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreActiveQuests"))
            }
            else -> {
                // Unlike the other startFragment calls here, this one passes an arguments bundle
                // built by PhotoStoriesFragment's companion, imported under the alias
                // AppEnvironment, from -1, the default category and the Explore feed source.
                ActivityNavigator.startFragment(
                    fragment.requireContext(), PhotoStoriesFragment::class.java,
                    AppEnvironment.buildArguments(-1, PhotoStoriesFragment.categoryDefault, FeedSource.Explore)
                )
                // Runs only after startFragment returns, and a detached fragment makes
                // requireContext throw before this point.
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreFeaturedPhotoStories") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreFeaturedPhotoStories"))
            }
        }
    }


}
