/*
 * Reacts to follow and unfollow actions on stories, users and galleries, and records a completed
 * follow. Each instance fixes its action in the constructor, and invoke dispatches on it. It
 * implements both a Kotlin function and an Rx Consumer, so it can be handed straight to subscribe.
 * Request actions post a snackbar chosen by shouldToggle and send the update through the API
 * client. Each then adds the subscription to the view model's compositeDisposable and calls
 * refreshFeed right away, without waiting for the response.
 */
package app.feed

import app.feed.FunctionConsumer as ConsumerAdapter
import app.feed.FunctionConsumer
import app.graphql.operations.ApiClient.Companion.getInstance as getApiClient
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.core.AppGlobals
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.feed.images.LoadCallback
import app.handlers.ResponseHandler
import app.ui.messages.SnackbarMessage
import com.appsflyer.AppsFlyerLib
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import java.util.TreeMap

// Builds a sorted query map from alternating keys and values
internal fun queryMapOf(vararg params: Any?): TreeMap<String, Any?> {
    // Any key is accepted and odd arguments become values, so callers must pass an even count.
    // With three arguments, index 2 reads params[3] and throws ArrayIndexOutOfBoundsException.
    val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
    for (index in params.indices step 2) {
        val key = params[index]
        val value = params[index + 1]
        // A null or non-String key fails here before anything is stored.
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        // Where the comparator finds two keys equal, TreeMap keeps only the later value.
        queryMap[key] = value
    }
    return queryMap
}

class FeedActionHandler : (Any?) -> Unit, io.reactivex.rxjava3.functions.Consumer<Any> {

    /**
     * Chooses the branch in invoke: 0 is a story, 1 a user, 2 a gallery, and anything else
     * completes a follow.
     */
    private val type: Int
    /**
     * Holds a LoadCallback for the first constructor and a FeedViewModel for the second; invoke
     * casts it according to type.
     */
    private val target: Any?
    private val generatorId: Int
    /**
     * For requests this picks the "following" message when true and "unfollowing" when false. In
     * onFollowCompleted, only false logs the follow event.
     */
    private val shouldToggle: Boolean

    /**
     * Always type 3, so invoke ends in onFollowCompleted; followingCount is kept in generatorId
     * and saved as the user's following count.
     */
    constructor(callback: LoadCallback?, followingCount: Int, shouldToggle: Boolean) {
        this.type = 3
        this.target = callback
        this.generatorId = followingCount
        this.shouldToggle = shouldToggle
    }

    constructor(shouldToggle: Boolean, viewModel: FeedViewModel, generatorId: Int, type: Int) {
        this.type = type
        this.shouldToggle = shouldToggle
        this.target = viewModel
        this.generatorId = generatorId
    }

    /**
     * The emitted item is passed on, but invoke never reads it, so the result value does not
     * affect which request is sent.
     */
    override fun accept(result: Any) = invoke(result)

    override fun invoke(result: Any?) {
        when (type) {
            0 -> sendStoriesRequest(target as FeedViewModel, generatorId)
            1 -> sendFollowRequest(target as FeedViewModel, generatorId)
            2 -> sendGalleryRequest(target as FeedViewModel, generatorId)
            else -> onFollowCompleted()
        }
    }

    /**
     * For example, GalleryListener builds this handler with type 2 and the gallery's id, so a
     * successful follow call lands here with that id.
     */
    private fun sendGalleryRequest(viewModel: FeedViewModel,
                                   galleryId: Int) {
        if (shouldToggle) {
            viewModel.messages.setValue(SnackbarMessage(R.string.following_gallery, 2))
        } else {
            viewModel.messages.setValue(SnackbarMessage(R.string.unfollowing_gallery, 2))
        }
        val queryMap = queryMapOf("galleryId", galleryId)
        // The work runs on the io scheduler and results arrive on the main thread. Keeping the
        // disposable in the view model lets onCleared clear it.
        viewModel.compositeDisposable.add(getApiClient().updateGalleryFollow(queryMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ConsumerAdapter(21, ResponseHandler(4)),
                ConsumerAdapter(22, ResponseHandler(5))))
        // The feed fetch starts alongside the update, not after it, so the fetched feed may not
        // yet show the new follow state.
        viewModel.refreshFeed()
    }

    private fun sendStoriesRequest(viewModel: FeedViewModel,
                                   storyId: Int) {
        if (shouldToggle) {
            viewModel.messages.setValue(SnackbarMessage(R.string.following_stories, 2))
        } else {
            viewModel.messages.setValue(SnackbarMessage(R.string.unfollowing_stories, 2))
        }
        val queryMap = queryMapOf("storyId", storyId)
        viewModel.compositeDisposable.add(getApiClient().updateStoryFollow(queryMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ConsumerAdapter(23, ResponseHandler(6)),
                ConsumerAdapter(24, ResponseHandler(7))))
        viewModel.refreshFeed()
    }

    private fun sendFollowRequest(viewModel: FeedViewModel,
                                  userId: Int) {
        if (shouldToggle) {
            viewModel.messages.setValue(SnackbarMessage(R.string.following_user, 2))
        } else {
            viewModel.messages.setValue(SnackbarMessage(R.string.unfollowing_user, 2))
        }
        // Unlike the story and gallery calls, the user id is passed directly rather than in a
        // query map.
        val followUserDisposable = getApiClient().updateUserFollow(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(0, ResponseHandler(10)), FunctionConsumer(1, ResponseHandler(11)))
        viewModel.compositeDisposable.add(followUserDisposable)
        viewModel.refreshFeed()
    }

    /**
     * A null callback is skipped, but the count is still saved.
     */
    private fun onFollowCompleted() {
        (target as LoadCallback?)?.onSuccess()
        User.saveUserFollowingCount(generatorId)
        if (!shouldToggle) {
            AppsFlyerLib.getInstance().logEvent(AppGlobals.getAppContext(), "af_follow", null)
            FeedStore.getInstance().updateItem(FeedEvent.featuredPhotographerFollowOrUnfollow, false)
        }
    }

}
