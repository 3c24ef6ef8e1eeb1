/*
 * Routes "view all" taps for two Explore gallery sections: actionType 0 opens the editors' choice
 * view's discover feature in place, and any other value starts GalleriesFragment. Either path then
 * sends one ExploreViewAll event through both AnalyticsTracker calls with a matching source tag.
 */
package app.explore

import com.ixnoto.viewer.explore.ExploreFragment
import com.ixnoto.viewer.explore.indexpage.GalleriesFragment
import navigation.ActivityNavigator
import app.utils.StringFormatter
import analytics.AnalyticsTracker
import app.explore.cards.SectionListener

// actionType picks which "view all" section was tapped
class ExploreGalleryAction(val fragment: ExploreFragment, private val actionType: Int) :
    SectionListener,
    ActionCallback {
    override fun onViewAllClick() {
        // Only 0 is matched explicitly, so 1, 2 or a negative value all land in the else branch.
        when (actionType) {
            0 -> {
                fragment.editorsChoiceView.openDiscoverFeature()
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreEditorChoice") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreEditorChoice"))
            }
            else -> {
                // requireContext throws when the fragment is detached, which skips the analytics
                // that follow.
                ActivityNavigator.startFragment(fragment.requireContext(), GalleriesFragment::class.java, null)
                AnalyticsTracker.logEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    HashMap<String, Any>().apply { put("source", "ExploreFeaturedGalleries") })
                AnalyticsTracker.reportEvent(fragment.screen?.screenName ?: "", "ExploreViewAll",
                    StringFormatter.mapOfEntry("source", "ExploreFeaturedGalleries"))
            }
        }
    }
}
