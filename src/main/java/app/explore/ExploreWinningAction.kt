/*
 * Opens the recent achievements photo list when "view all" is tapped on the winning section, then
 * records the tap in analytics.
 */
package app.explore

import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import app.photos2.DiscoverPhotosNavigator
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.ExploreFragment
import navigation.ActivityNavigator
import app.utils.StringFormatter
import analytics.AnalyticsTracker

class ExploreWinningAction(private val fragment: ExploreFragment) : ActionCallback {
    override fun onViewAllClick() {
        // The discover args combine the FRESH feature, a query map with attributes set to "2" and
        // the localized recent_achievements title, and all of them go to PhotosFragmentV2.
        ActivityNavigator.startFragment(
            fragment.requireContext(),
            PhotosFragmentV2::class.java,
            DiscoverPhotosNavigator.createDiscoverArgs(
                DiscoverItemV2.fromFeature(DiscoverItemV2.Feature.FRESH),
                QueryMap("attributes", "2"),
                fragment.getString(R.string.recent_achievements)
            )
        )
        // The same ExploreViewAll event goes to both trackers, with an empty screen name when
        // screen is null.
        AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
            HashMap<String, Any>().apply { put("source", "ExploreWinning") })
        AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
            StringFormatter.mapOfEntry("source", "ExploreWinning"))
    }
}
