/*
 * Holds the state behind a single-photo screen: LiveData fields the screen observes, an optional
 * paging loader built from request parameters, and the Rx subscriptions gathered in one
 * CompositeDisposable. Construction maps the feed source to a DiscoverSource, configures the
 * loader and registers userObserver with FeedStore under the current user's membership. setPhoto
 * moves photoObserver onto the new photo and starts the view and address requests. FeedStore
 * dispatches use code 1 after a listener is added and code 2 after one is removed, and onCleared
 * disposes the subscriptions, unregisters the loader and removes both FeedStore listeners.
 */
package app.focusview

import androidx.lifecycle.ViewModel
import sources.DiscoverSource
import analytics.FeedSource
import app.handlers.ErrorHandler as ErrorCallback
import app.core.LiveDataObserver
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.gallery.DeferredProvider
import app.gallery.detail.PhotoAddressCallback
import app.gallery.detail.PhotoUpdateCallback
import app.graphql.operations.ApiClient
import transformers.FeedItemTransformer as InAppMessageHandler
import di.ServiceLocator
import app.viewer.callbacks.ApiRequest
import app.viewer.callbacks.MutableLiveData
import app.viewer.callbacks.MutableLiveDataSource
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.RequestState
import com.ixnoto.core.rest.StateResult
import app.rx.FunctionConsumer as Function1Consumer
import java.util.TreeMap

class FocusViewViewModel(restParams: RequestState?, viewSource: FeedSource) : ViewModel() {
    /**
     * The factory writes a photo list here when it builds the model without request parameters;
     * imageUrl returns this same object.
     */
    val photoState = ApiRequest<StateResult<List<Photo>>>(provider = DeferredProvider(5, this))
    val currentPhoto = MutableLiveData<Photo>()
    val photoDetails = MutableLiveDataSource<String>()
    val userDetails = MutableLiveDataSource<StateResult<com.ixnoto.core.models.StatusResult?>>()
    val photoStats = MutableLiveDataSource<Any>()
    val followState = MutableLiveData<StateResult<Boolean>>()
    val likeState = MutableLiveData<Any>()
    private val reservedState = MutableLiveData<Boolean>()
    val photoCache = LiveDataObserver()
    /**
     * Null when restParams is null, so every later use goes through ?. and the list-only mode
     * skips all loader setup.
     */
    val restClient: PhotoFeedLoader? = restParams?.let {
        PhotoFeedLoader.create(it)
    }
    private var viewSourceKind: DiscoverSource
    val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** Messages for the screen's snackbar (a photo save, PhotoUpdateCallback kind 2). */
    val snackbarMessage = app.core.LiveDataObserver()
    /**
     * Read once when the model is built; a null id (no current user) becomes -1 for the membership
     * key in init and onCleared, and for setupPhoto.
     */
    private val userId = User.getCurrentUser()?.id
    private var pendingRequest: io.reactivex.rxjava3.disposables.Disposable? = null
    var isPending = false
    /**
     * Two CommentPayload instances told apart by their second argument: the one built with 0
     * follows the shown photo, the one built with 1 follows the current user's membership.
     */
    private val photoObserver = CommentPayload(this, 0)
    private val userObserver = CommentPayload(this, 1)


    init {
        // Handed to the loader as its tracker below, built from this model and the original feed
        // source.
        val tracker = FocusViewPagingListener(this, viewSource)

        // PHOTO is the default, and it stays for any FeedSource value not named in the when.
        viewSourceKind = DiscoverSource.PHOTO
        when (viewSource) {
            FeedSource.Search ->
                viewSourceKind = DiscoverSource.SEARCH
            FeedSource.Explore -> viewSourceKind = DiscoverSource.EXPLORE
            FeedSource.ForYou -> viewSourceKind = DiscoverSource.FOR_YOU
            FeedSource.Profile -> viewSourceKind = DiscoverSource.PROFILE
            FeedSource.ExploreFresh ->
                viewSourceKind = DiscoverSource.DISCOVER_FRESH
            FeedSource.ExplorePopular ->
                viewSourceKind = DiscoverSource.DISCOVER_POPULAR
            FeedSource.ExploreEditors ->
                viewSourceKind = DiscoverSource.DISCOVER_EDITORS
            FeedSource.ExploreUpcoming ->
                viewSourceKind = DiscoverSource.DISCOVER_UPCOMING
            FeedSource.Quest -> viewSourceKind = DiscoverSource.QUESTS_DETAIL
            else -> {}
        }
        val rest = restParams?.url
        // Only these two feed paths get the item filter; any other URL, or no parameters at all,
        // leaves the loader's filter as it is.
        if (rest == "/for_you_feed" || rest == "/personalized-feed") {
            restClient?.itemFilter = InAppMessageHandler(27)
        }
        restClient?.tracker = tracker
        restClient?.canShowAdultContent = true
        // Called after tracker and canShowAdultContent are set; onCleared undoes it with
        // unregisterListener.
        restClient?.registerListener()

        val feedStore = FeedStore.getInstance()
        val currentUserId = userId ?: -1
        val membership = Membership(currentUserId)
        val feedTrackedItem = ItemCursor(membership)
        var storedItem: Identifiable = membership
        // When a cached copy exists, the listener is told about that copy. Otherwise the new
        // Membership is stored with false as the second argument and is used instead.
        val item = (feedStore.cache as CacheStore).getItem(feedTrackedItem) as Identifiable?
        if (item == null) {
            feedStore.updateItem(membership, false)
        } else {
            storedItem = item
        }
        // The listener gets the item with code 1 only when addListener returns true; on false no
        // dispatch is made and the request list stays empty.
        val addUserListener = feedStore.addListener(userObserver, feedTrackedItem)
        val req = if (addUserListener) {
            listOf(userObserver)
        } else {
            listOf()
        }
        if (addUserListener) {
            FeedStore.dispatchToListeners(req, storedItem, 1)
        }

        val getInstance = ApiClient.getInstance()
        // The connection handle joins disposables so that onCleared closes it together with the
        // other subscriptions.
        disposables.add(getInstance.connect())
    }

    override fun onCleared() {
        disposables.dispose()
        restClient?.unregisterListener()
        val feedStore = FeedStore.getInstance()
        val photo = currentPhoto.value
        // No photo listener is removed when currentPhoto holds no value.
        if (photo != null) {
            val feedTrackedItem = ItemCursor(photo)
            val removeListener1 = feedStore.removeListener(photoObserver, feedTrackedItem)
            val req1 = if (removeListener1) {
                listOf(photoObserver)
            } else {
                listOf()
            }
            if (removeListener1) {
                FeedStore.dispatchToListeners(req1, photo, 2)
            }
        }
        val id = userId
        // Rebuilds the same membership key as init, from the same userId, so removeListener looks
        // up the registration made there. Code 2 is dispatched only if removal returns true.
        val currentUserId = if (id == null) -1 else id
        val membership = Membership(currentUserId)
        val feedTrackedItem1 = ItemCursor(membership)
        val removeListener2 = feedStore.removeListener(userObserver, feedTrackedItem1)
        val req2 = if (removeListener2) {
            listOf(userObserver)
        } else {
            listOf()
        }
        if (removeListener2) {
            FeedStore.dispatchToListeners(req2, membership, 2)
        }
    }

    /**
     * pending picks the endpoint. True sends both ids as a query map to getPendingPhoto; false
     * asks the service-locator client by photoId alone, so userId is not sent. Either way the
     * result goes to the FocusViewCallback built with 7, and errors go to the one built with 5.
     */
    fun fetchPhoto(photoId: Int, userId: Int, pending: Boolean) {
        // Query parameters are given as alternating keys and values
        val queryParams = arrayOf<Any?>("photoId", photoId, "userId", userId)
        val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
        // Walks the array in pairs: index 0 "photoId" goes with index 1, and index 2 "userId" with
        // index 3. A non-String key throws before any request is sent.
        for (index in queryParams.indices step 2) {
            val key = queryParams[index]
            if (key !is String) {
                throw IllegalArgumentException("QueryMap keys only support the String type")
            }
            queryMap[key] = queryParams[index + 1]
        }
        val target = if (pending) {
            ApiClient.getInstance().getPendingPhoto(queryMap)
        } else {
            ServiceLocator.getClient().getPhoto(photoId)
        }
        val subscribe = target.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                Function1Consumer(14, FocusViewCallback(this, 7)),
                Function1Consumer(15, FocusViewCallback(this, 5))
            )
        disposables.add(subscribe)
    }

    /**
     * Points photoObserver at photo and starts its view-count and address requests; it does not
     * write currentPhoto itself.
     */
    fun setPhoto(photo: Photo) {
        if (currentPhoto.value != null) {
            val feedStore = FeedStore.getInstance()
            val currentList = listOf(photoObserver)
            val current = currentPhoto.value
            // The previous photo's listener is removed first, and code 2 is dispatched only when
            // that removal returns true.
            val removeFromList = current != null && feedStore.removeListener(photoObserver, ItemCursor(current))
            if (current != null && removeFromList) {
                FeedStore.dispatchToListeners(currentList, current, 2)
            }
        }
        val feedStore = FeedStore.getInstance()
        val feedTrackedItem = ItemCursor(photo)
        // As in init, a cached copy wins over the passed photo for the dispatch, and an uncached
        // photo is stored with false as the second argument.
        val item = (feedStore.cache as CacheStore).getItem(feedTrackedItem) as Identifiable?
        val storedPhoto = item ?: photo
        if (item == null) {
            feedStore.updateItem(photo, false)
        }
        val addPhotoListener = feedStore.addListener(photoObserver, feedTrackedItem)
        val req = if (addPhotoListener) {
            listOf(photoObserver)
        } else {
            listOf()
        }
        if (addPhotoListener) {
            FeedStore.dispatchToListeners(req, storedPhoto, 1)
        }

        trackView(photo)

        // Single-key form of the pair loop in fetchPhoto. The address result goes to a
        // PhotoAddressCallback for this photo, and errors go to ErrorCallback built with 5.
        val queryParams = arrayOf<Any?>("photoId", photo.getId())
        val queryMap = TreeMap<String, Any?>(NaturalOrderComparator())
        val key = queryParams[0]
        if (key !is String) {
            throw IllegalArgumentException("QueryMap keys only support the String type")
        }
        queryMap[key] = queryParams[1]
        ApiClient.getInstance()
            .getPhotoAddress(queryMap)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                Function1Consumer(9, PhotoAddressCallback(photo, 3)::invoke),
                Function1Consumer(18, ErrorCallback(5))
            )
            .let { disposables.add(it) }
    }

    /**
     * Success goes to a FocusViewCallback built with 7, as fetchPhoto's result does; errors go to
     * ErrorCallback built with 4.
     */
    fun trackView(photo: Photo) {
        ApiClient.getInstance()
            .trackPhotoView(photo.id)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                Function1Consumer(21, FocusViewCallback(this, 7)),
                Function1Consumer(5, ErrorCallback(4))
            )
            .let { disposables.add(it) }
    }

    // ----- the members FocusViewActivity reads, under its names (appended by focus2) -----

    /** The shown photo. */
    val photo get() = currentPhoto

    /** The pager's photo list (FocusViewObserver kind 4). */
    val imageUrl get() = photoState

    /** The loader of the photo list, whose snapshot goes back to the caller with the result. */
    val restBinder: PhotoFeedLoader? get() = restClient

    /** The snackbar messages, observed by the screen's FocusViewSnackbarListener. */
    val navigationEvent get() = snackbarMessage

    /** The running slideshow's timer, and its ticks (each turns the pager one page on). */
    var slideshowDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    val slideshowTick = androidx.lifecycle.MutableLiveData<Long>()

    /** The owner banner's state (FocusViewObserver kind 5). */
    val photoPosition = androidx.lifecycle.MutableLiveData<StateResult<Boolean?>>()

    /** The outcome of the menu's photo actions (FocusViewObserver's last kind). */
    val commentCount = androidx.lifecycle.MutableLiveData<StateResult<Any?>>()

    /** A comment to open with the photo (the screen opens its comments). */
    val initialComment = androidx.lifecycle.MutableLiveData<Any?>()

    /** A reload of the photo list (FocusViewObserver kind 0). */
    val error = androidx.lifecycle.MutableLiveData<StateResult<Any?>>()

    /** A photo name to confirm before licensing, or "" for the licensing dialog (kind 2). */
    val backNavigation = androidx.lifecycle.MutableLiveData<String>()

    /** Reloads [photo] after a change made on another screen (licensing, edit). */
    fun setupPhoto(photo: Photo) = fetchPhoto(photo.id, userId ?: -1, false)

    /** Likes [photo], or takes the like back, then reloads it ([view] is the like button, already animating). */
    fun toggleLike(photo: Photo, view: android.view.View?) {
        val client = ApiClient.getInstance()
        // The current isLiked flag picks the call: true gives unlikePhoto and false gives
        // likePhoto. The reload that follows brings in the updated photo.
        val request = if (photo.isLiked) client.unlikePhoto(photo.id, null) else client.likePhoto(photo.id, null)
        reloadAfter(photo, request)
    }

    /** Follows the photographer of [photo], or stops following, then reloads the photo. */
    fun toggleFollow(photo: Photo) {
        // A photo without a user returns here without making any request.
        val user = photo.user ?: return
        val client = ApiClient.getInstance()
        reloadAfter(photo, if (user.isFollowing) client.unfollowUser(user.id, null) else client.followUser(user.id, null))
    }

    /** Blocks the photographer of [photo]; the reloaded photo no longer shows. */
    fun toggleBlock(photo: Photo) = reloadAfter(photo, ApiClient.getInstance().blockUser(photo.userId))

    /** Counts a view of each photo in [photoIds]. */
    fun increaseViewCount(photoIds: IntArray) {
        // No observeOn is set and no LiveData is touched; success does nothing, and errors go to
        // AppGlobals.reportException.
        disposables.add(ApiClient.getInstance().trackPhotoViews(photoIds.toList())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe({}, { app.core.AppGlobals.reportException(it) }))
    }

    /** The AI scan of the shown photo (keywords, quality, title...), asked for by the menu's "AI details". */
    val aiMetaData = androidx.lifecycle.MutableLiveData<List<com.ixnoto.core.models.aiquality.AiQualityData>>()

    fun fetchAIMetaData() {
        // Does nothing when no photo is shown. Otherwise the single id is sent as a one-element
        // list under the key photoIds.
        val photo = currentPhoto.value ?: return
        disposables.add(ApiClient.getInstance().getAiQualityData(mapOf("photoIds" to listOf(photo.id)))
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ aiMetaData.value = it }, { snackbarMessage.value = app.ui.messages.SnackbarMessage(it.message ?: "", 1) }))
    }

    /** Makes [photo] the user's profile cover, as the feed's photo menu does. */
    fun setAsCoverPhoto(photo: Photo) {
        // Success posts the cover_photo_updated_message string resource with kind 0. A failure
        // posts the error's message, or an empty text when it has none, with kind 1.
        disposables.add(com.ixnoto.core.rest.RestUtils.getInstance().setCoverPhoto(photo.userId, photo.id)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ snackbarMessage.value = app.ui.messages.SnackbarMessage(com.ixnoto.viewer.R.string.cover_photo_updated_message, 0) },
                { snackbarMessage.value = app.ui.messages.SnackbarMessage(it.message ?: "", 1) }))
    }

    /**
     * Shared by like, follow and block. The Boolean result is ignored: any success calls
     * setupPhoto, which refetches with userId or -1, and a failure posts its message as a snackbar
     * with kind 1.
     */
    private fun reloadAfter(photo: Photo, request: io.reactivex.rxjava3.core.Observable<Boolean>) {
        disposables.add(request
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ setupPhoto(photo) }, { snackbarMessage.value = app.ui.messages.SnackbarMessage(it.message ?: "", 1) }))
    }
}
