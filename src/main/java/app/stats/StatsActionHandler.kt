/*
 * Handles the actions raised from the stats screen's followers carousel and chart by reading and
 * changing state on the fragment's view model. A photo opens its detail screen and a user opens a
 * profile pushed onto the fragment's activity. Follow toggles adjust the following-count statistic
 * once the toggle succeeds. Choosing a chart index replaces the running carousel request.
 */
package app.stats

import android.app.Activity
import android.view.View
import app.feed.images.FragmentNavigator
import app.navigation.toggleFollowUser
import photodetail.InAppMessageHandler
import sources.DiscoverSource
import analytics.ViewSource
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.stats.StatsFragment
import com.ixnoto.viewer.stats.ChartListener
import analytics.AnalyticsTracker

class StatsActionHandler(
    private val fragment: StatsFragment
) : CarouselListener, ChartListener {

    override fun onPhotoSelected(photo: Photo) {
        // The cast assumes the fragment is attached to an activity.
        InAppMessageHandler.startPhotoDetail(fragment.activity as Activity,
                photoId = photo.id, source = ViewSource.Other, openComments = false, searchQuery = null)
    }

    override fun onUserClicked(user: User?, avatarView: View) {
        // A null user is passed on as id -1. The avatar view's transition name goes with it, so
        // the profile can animate from that view.
        FragmentNavigator.pushFragment(fragment.activity,
            ProfileFragment::class.java, InAppMessageHandler.buildArgs(
            user?.id ?: -1, null, avatarView.transitionName, null), null, avatarView)
    }

    override fun onFollowClicked(followButton: View, user: User) {
        fragment.viewModel.run {
            // The state is read before toggling, so the callback knows the direction even after
            // the user object changes.
            val isUserFollowing = user.isFollowing
            val disposable = user.toggleFollowUser(followButton, DiscoverSource.STATS) { error ->
                if (error == null) {
                    // The change is positive when the user was being followed before the tap, and
                    // negative otherwise; it is applied only when the toggle reports no error.
                    if (isUserFollowing) {
                        AnalyticsTracker.updateNumericStat(AnalyticsStats
                                .DeltaSet().followingCount, DELTA_AMOUNT)
                    } else {
                        AnalyticsTracker.updateNumericStat(AnalyticsStats
                                .DeltaSet().followingCount, -DELTA_AMOUNT)
                    }
                }
            }
            // Keeping the subscription in the view model's disposables ties its lifetime to the
            // view model.
            disposables.add(disposable)
        }
    }

    override fun loadCarousel(index: Int) {
        fragment.viewModel.run {
            val stats = (totalViewsData.getValue() as StateResult<StatsChartSets?>?)?.data
            // When there is no chart data, or no id for this index, no request is made, but
            // shareData is still set to the index.
            stats?.getId(index)?.let { carouselId ->
                gearRequest?.unregisterListener()
                gearRequest = StatsViewModel.buildRequest("stats/followers_carousel",
                                cameraData, carouselId, null).apply {
                    registerListener()
                    loadAsync()
                }
            }
            shareData.setValue(index)
        }
    }
}
