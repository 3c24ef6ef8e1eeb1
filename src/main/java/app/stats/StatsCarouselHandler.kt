/*
 * Handles engagement chart and carousel actions, snackbars and top-ranked follow toggles for the
 * stats screen through the fragment's view model. Picking a chart index replaces the engagement
 * carousel request and publishes the index. Follow and unfollow calls go to the API client, and
 * after success the category is loaded again. User taps open a profile, and photo taps open the
 * full-screen viewer.
 */
package app.stats

import android.content.Intent
import android.view.View
import app.core.AppGlobals
import app.core.ObserverCallback
import app.discover2.BellListener
import app.graphql.operations.ApiClient
import app.navigation.Dispatcher
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.viewer.photodetail.FocusViewActivity
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.stats.ChartListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.messages.SnackbarMessage
import app.ui.messages.Snackbars.makeFromData
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.stats.StatsFragment

class StatsCarouselHandler(
    private val fragment: StatsFragment
) : ChartListener, ObserverCallback, BellListener, CarouselListener {
    override fun loadCarousel(index: Int) {
        fragment.viewModel.run {
            val stats = (engagementData.getValue() as StateResult<StatsChartSets?>?)?.data
            stats?.getId(index)?.let { carouselId ->
                summaryRequest?.unregisterListener()
                summaryRequest = StatsViewModel.buildRequest("stats/engagement_carousel",
                                pulseData, carouselId, null).apply {
                    registerListener()
                    loadAsync()
                }
            }
            // The index is published even when no request was started.
            exposureData.setValue(index)
        }
    }

    override fun onSnackbar(snackbarData: SnackbarMessage) {
        makeFromData(fragment.binding.root, snackbarData, -1).show()
    }

    /** Follows [user] from the top ranked list, then loads the list again with the new state; the button is enabled again either way. */
    override fun onUserFollow(view: View, user: User) = toggleFollow(view, user, true)

    /**
     * This is the same path as onUserFollow, but with the unfollow call.
     */
    override fun onUserUnfollow(view: View, user: User) = toggleFollow(view, user, false)

    private fun toggleFollow(view: View, user: User, follow: Boolean) {
        // Disabling the button stops repeated taps from firing a second request while one is in
        // flight.
        view.isEnabled = false
        val api = ApiClient.getInstance()
        val request = if (follow) api.followUser(user.id, null) else api.unfollowUser(user.id, null)
        // Results are observed on the main thread, so re-enabling the view and reloading run on
        // the UI thread. Errors are only reported, which leaves the list as it was. The
        // subscription is held in the view model's disposables.
        fragment.viewModel.disposables.add(request
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.isEnabled = true }
            .subscribe({ fragment.viewModel.loadCategory() }, { error -> AppGlobals.reportException(error) }))
    }

    /** A carousel's user opens the user's profile. */
    override fun onUserClicked(view: View, user: User) = onUserClicked(user, view)

    override fun onUserClicked(user: User, view: View) {
        // The view's transition name is passed on with the profile arguments, and the view itself
        // serves as the shared element.
        Dispatcher.startHeadlessWithTransition(
            fragment.requireActivity(),
            ProfileFragment::class.java,
            ProfileFragment.makeArgs(user.id, null, view.transitionName, null),
            view
        )
    }

    /** A carousel's photo opens in the photo full screen. */
    override fun onPhotoSelected(photo: Photo) {
        fragment.startActivity(Intent(fragment.requireContext(), FocusViewActivity::class.java)
            .putExtra(FocusViewActivity.INITIAL_PHOTO_ID_KEY, photo.id))
    }
}
