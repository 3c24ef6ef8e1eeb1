/*
 * Holds the feed screen's LiveData outputs: snackbar messages, result events and a lazily built
 * view state. It also holds the CompositeDisposable that the feed listeners and handlers add their
 * Rx subscriptions to. Server calls start here or in those helpers, and their results come back as
 * updates to FeedStore or posts to messages and resultEvent. onCleared clears the disposable,
 * which ends every subscription still running.
 */
package app.feed

import android.view.View
import androidx.lifecycle.ViewModel
import app.feed.FunctionConsumer as ConsumerAdapter
import app.graphql.operations.ApiClient.Companion.getInstance as getApiClient
import app.ui.messages.SnackbarMessage
import app.diskcache.Identifiable
import app.feed.images.toggleBlock
import app.feed.images.toggleLikeCard
import app.diskcache.FeedStore
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.Story
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.handlers.ResponseHandler
import app.photos2.DeferredValueSupplier
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.graphql.type.ForYouFeedTypeEnum
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult

class FeedViewModel: ViewModel() {

    // Event emitters
    val messages = MutableLiveDataSource<SnackbarMessage>()
    /**
     * Built on the first read of value; callers cast that value to FragmentRunnable.
     */
    val viewState = lazy(DeferredValueSupplier(4, this))
    val resultEvent = MutableLiveDataSource<StateResult<*>>()

    // Rx subscriptions started by this view model
    val compositeDisposable = CompositeDisposable()


    fun refreshFeed() {
        // The response is handled by the two consumers; this method only starts the fetch and
        // tracks its subscription.
        compositeDisposable.add(getApiClient().fetchFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ConsumerAdapter(26, ResponseHandler(8)), ConsumerAdapter(27, ResponseHandler(9))))
    }

    fun toggleBlock(user: User) {
        // isBlocking is read before the toggle, so FollowCallback type 0 can word the message for
        // the new state.
        compositeDisposable.add(app.feed.images.toggleBlock(user,
                FollowCallback(
                        this, user.isBlocking, user, 0)))
    }

    fun showCardMenu(cardType: ForYouFeedTypeEnum, dataItem: Identifiable, view: View) {
        // The view state is forced here if it has not been built yet.
        compositeDisposable.add(toggleLikeCard(view, cardType, dataItem, viewState.value as FragmentRunnable, true))
    }


    /** [compositeDisposable], under the name that the card actions use. */
    val disposables: CompositeDisposable
        get() = compositeDisposable

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /** A story's like was changed on the server: the stored story takes the new state. */
    fun updateStoryDeleted(storyId: Int, liked: Boolean) {
        // Returns without change when FeedStore has no Story for this id.
        val story = FeedStore.getInstance().getItem(storyId, Story::class.java) as Story? ?: return
        FeedStore.getInstance().updateItem(story.withLiked(liked), false)
    }

    fun onSetCoverPhotoStarted() {
        resultEvent.setValue(StateResult(4, null))
    }

    fun onCoverPhotoSet() {
        resultEvent.setValue(StateResult(1, null))
        messages.setValue(SnackbarMessage(R.string.cover_photo_updated_message, 2))
    }

    fun onSetCoverPhotoFailed() {
        resultEvent.setValue(StateResult(5, null))
        messages.setValue(SnackbarMessage(R.string.something_went_wrong, 1))
    }

    /** A photo was taken off the user's profile ([profileOnly]) or deleted: it leaves the feeds. */
    fun onPhotoRemoved(photoId: Int, profileOnly: Boolean) {
        val photo = FeedStore.getInstance().getItem(photoId, Photo::class.java)
        // Only a cached photo is removed, but the snackbar is posted either way.
        if (photo != null) FeedStore.getInstance().removeItem(photo)
        messages.setValue(SnackbarMessage(R.string.photo_removed_message, 2))
    }

    fun onRemoveFailed() {
        messages.setValue(SnackbarMessage(R.string.something_went_wrong, 1))
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes each tracked subscription but leaves the container usable, unlike
        // dispose.
        compositeDisposable.clear()
    }
}
