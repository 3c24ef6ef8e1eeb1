/*
 * Holds the state of one gallery detail screen: live data for the gallery and its owner, fed both
 * from the shared FeedStore cache and from network requests. The constructor registers two
 * ViewModelItemListener instances on FeedStore cursors built from galleryId and userId and replays
 * any cached item to them. onCleared disposes pending requests and removes the same listeners, so
 * both must build matching cursors. Network calls subscribe on the io scheduler and deliver on the
 * main thread. They are held in disposables so that they end with the view model.
 */
package app.gallery.detail

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.core.LiveDataObserver
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.galleries.ui.RequestResultHandler
import app.gallery.FunctionConsumer
import app.graphql.operations.ApiClient
import app.viewer.callbacks.UpdatableLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Gallery
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.QueryMap
import java.util.Collections

/**
 * View model for supporting the viewing of a gallery.
 * @param gallery an optional gallery object to start with
 * @param token an optional gallery token, used instead of the id when requesting the gallery
 */
class GalleryDetailViewModel(
    gallery: Gallery?,
    private val userId: Int,
    val token: String?,
    val galleryId: Int
) : ViewModel() {

    val galleryData = UpdatableLiveData<RequestResult>()
    val galleryLiveData = UpdatableLiveData<Gallery>()
    val userLiveData = UpdatableLiveData<User>()
    val statusData = LiveDataObserver()
    val disposables = CompositeDisposable()

    /**
     * Kind 0 writes incoming items to galleryLiveData and kind 1 to userLiveData. These are kept
     * as fields so onCleared removes the exact instances that init added.
     */
    private val galleryListener = ViewModelItemListener(this, 0)
    private val userListener = ViewModelItemListener(this, 1)

    init {
        // A gallery passed in is shown at once; the cache replay below may then overwrite it.
        gallery?.let { galleryLiveData.update(it) }
        val galleryFeedStore = FeedStore.getInstance()
        val galleryCursor = ItemCursor(galleryId, Gallery::class.java)
        val g = (galleryFeedStore.cache as CacheStore).get(galleryCursor) as Identifiable?
        val addGalleryListener = galleryFeedStore.addListener(galleryListener, galleryCursor)
        // The cached item is dispatched with code 1 only when addListener returns true and the
        // cache already holds a gallery, so the live data can start from cached data before any
        // request.
        if (addGalleryListener && g != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(galleryListener), g, 1)
        }

        val feedStoreUser = FeedStore.getInstance()
        val userCursor = ItemCursor(userId, User::class.java)
        val u = (feedStoreUser.cache as CacheStore).get(userCursor) as Identifiable?
        val addUserListener = feedStoreUser.addListener(userListener, userCursor)
        if (addUserListener && u != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(userListener), u, 1)
        }
    }

    override fun onCleared() {
        disposables.dispose()

        val galleryFeedStore = FeedStore.getInstance()
        val galleryCursor = ItemCursor(galleryId, Gallery::class.java)
        val g = (galleryFeedStore.cache as CacheStore).get(galleryCursor) as Identifiable?
        val removeGalleryListener = galleryFeedStore.removeListener(galleryListener, galleryCursor)
        // Mirrors init, but runs after removal and dispatches with code 2.
        if (removeGalleryListener && g != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(galleryListener), g, 2)
        }

        val feedStoreUser = FeedStore.getInstance()
        val userCursor = ItemCursor(userId, User::class.java)
        val u = (feedStoreUser.cache as CacheStore).get(userCursor) as Identifiable?
        val removeUserListener = feedStoreUser.removeListener(userListener, userCursor)
        if (removeUserListener && u != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(userListener), u, 2)
        }
    }

    /**
     * Publishes the gallery with the given id.
     */
    fun publishGallery(galleryId: Int) {
        val apiClient = ApiClient.getInstance()
        val disposable = apiClient.publishGallery(galleryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FunctionConsumer(13, GalleryEventHandler(this, 0)),
                FunctionConsumer(14, GalleryEventHandler(this, 1))
            )
        // Added to disposables so that onCleared cancels the request if it is still pending.
        disposables.add(disposable)
    }

    /** Loads the gallery again (its photo count changed). */
    fun refreshGallery() = fetchGalleryDetails()

    /** Loads the gallery again (its settings were saved). */
    fun loadGallery() = fetchGalleryDetails()

    /**
     * Requests the user and the gallery. If this gallery is private or a token is given we
     * request by token and slug, otherwise we request by id.
     */
    fun fetchGalleryDetails() {
        val params: QueryMap
        // Example: a public gallery with a null token is requested as galleryId, using the loaded
        // gallery's id, or the constructor galleryId when none is loaded yet. A private gallery,
        // or any call with a non-empty token, sends the token, plus the slug when the loaded
        // gallery has a non-empty one.
        if (galleryLiveData.value?.isPrivate == true || !TextUtils.isEmpty(token)) {
            params = QueryMap("token", token)
            if (!TextUtils.isEmpty(galleryLiveData.value?.slug)) {
                params.put(galleryLiveData.value?.slug, "slug")
            }
        } else {
            params = QueryMap("galleryId", galleryLiveData.value?.id ?: galleryId)
        }

        // zipWith emits only after both the user request and the gallery request succeed, joining
        // them into an android.util.Pair through PairMapper kind 0. An error from either request
        // goes to the second consumer instead.
        val disposable = ApiClient.getInstance().fetchUser(QueryMap("userId", userId).toMap()).zipWith(
            ApiClient.getInstance().fetchGallery(params.toMap()),
            PairMapper({ user, g -> android.util.Pair(user, g) }, 0)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FunctionConsumer(11, RequestResultHandler(2)),
                FunctionConsumer(12, RequestResultHandler(3))
            )

        disposables.add(disposable)
    }
}
