/*
 * Handles clicks on featured gallery cards through the UserActionsDelegate. A follow toggle calls
 * the follow or unfollow endpoint. On success FeedActionHandler type 2 posts a message, sends the
 * gallery follow update and refreshes the feed. On error FeedCallback type 0 shows a generic
 * snackbar and reports the error. setPinned calls the feature endpoint and refreshes the feed only
 * on success.
 */
package app.feed

import android.view.View
import app.feed.FunctionConsumer as ConsumerAdapter
import app.feed.FunctionConsumer
import app.graphql.operations.ApiClient.Companion.getInstance as getApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.foryou.listeners.FeaturedGalleryListener
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User

class GalleryListener(private val coordinator: UserActionsDelegate) :
FeaturedGalleryListener{

    /** The delegate that the card's clicks reach the screen through. */
    val host: UserActionsDelegate
        get() = coordinator

    fun loadGalleryStatus(gallery: Gallery, shouldToggle: Boolean) {
        // Does nothing when the delegate has no view model.
        coordinator.viewModel?.let { viewModel ->
            val galleryId = gallery.id
            // With no signed-in user, -1 is sent as userId.
            val queryParams = queryMapOf("galleryId", galleryId, "userId", User.getCurrentUser()?.id ?: -1)
            val galleryHasFollowed: Observable<*> =
                    if (shouldToggle) getApiClient().followGallery(queryParams)
                    else getApiClient().unfollowGallery(queryParams)

            // The subscription is tracked by the view model, so clearing it ends the request.
            viewModel.compositeDisposable.add(galleryHasFollowed
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(FunctionConsumer(4, FeedActionHandler(shouldToggle, viewModel, galleryId, 2)),
                            ConsumerAdapter(15, FeedCallback(viewModel, 0))))
        }
    }

    /**
     * A null user does nothing.
     */
    override fun onUserClicked(user: User?, avatarView: View) {
        user?.let { coordinator.openAvatar(avatarView, it) }
    }

    /** Features (editors' choice) or unfeatures the gallery from its card's menu, then refreshes the feed. */
    fun setPinned(gallery: Gallery, pinned: Boolean) {
        // A gallery without a user sends -1 as the owner id, and errors are only reported, with no
        // message shown.
        coordinator.viewModel?.let { viewModel ->
            viewModel.compositeDisposable.add(getApiClient().featureGallery(gallery.user?.id ?: -1, gallery.id, pinned)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ viewModel.refreshFeed() }, { error -> app.core.AppGlobals.reportException(error) }))
        }
    }

}
