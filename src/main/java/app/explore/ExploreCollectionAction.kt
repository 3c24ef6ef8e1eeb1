/*
 * Handles the "view all" taps for four Explore sections, chosen by an integer fixed at
 * construction. onViewAllClick either asks one of the fragment's section views to open its
 * discover feature or starts a separate index fragment through ActivityNavigator. It then records
 * one ExploreViewAll event twice, once via logEvent with a HashMap and once via reportEvent with a
 * StringFormatter entry, both tagged with the same source string.
 */
package app.explore

import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.explore.indexpage.MoodGalleriesFragment
import com.ixnoto.viewer.explore.indexpage.TopCategoriesFragment
import navigation.ActivityNavigator
import app.utils.StringFormatter
import analytics.AnalyticsTracker

// actionType picks which "view all" section was tapped
class ExploreCollectionAction(private val fragment: ExploreFragment, private val actionType: Int) :
    ActionCallback {
    override fun onViewAllClick() {
        // Values 0, 1 and 2 map to fixed sections, and any other value, such as 3 or -1, takes the
        // else branch and opens mood galleries.
        when (actionType) {
            0 -> {
                fragment.popularPhotosView.openDiscoverFeature()
                // The screen name falls back to an empty string when the fragment has no screen.
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExplorePopular") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExplorePopular"))
            }
            1 -> {
                fragment.freshPhotosView.openDiscoverFeature()
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreFresh") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreFresh"))
            }
            2 -> {
                // requireContext throws if the fragment is detached, so in that case the two
                // analytics calls below never run.
                ActivityNavigator.startFragment(fragment.requireContext(), TopCategoriesFragment::class.java, null)
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreCategories") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreCategories"))
            }
            else -> {
                ActivityNavigator.startFragment(fragment.requireContext(), MoodGalleriesFragment::class.java, null)
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreMoodGalleries") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreMoodGalleries"))
            }
        }
    }

}
