package app.gallery.detail

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.core.LiveDataObserver
import app.di.ServiceLocator
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.galleries.ui.RequestResultHandler
import app.gallery.FunctionConsumer
import app.graphql.operations.ApiClient
import app.graphql.operations.PublishGalleryMutation
import app.graphql.operations.ResultMapper
import app.graphql.operations.ResultMapperAlt
import app.graphql.operations.ScopedInvoker
import app.rx.RxUtils
import app.viewer.callbacks.UpdatableLiveData
import com.ixnoto.core.graphql.type.PublishGalleryInput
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
    private val galleryId: Int
) : ViewModel() {

    /**
     * galleryData is separate from galleryLiveData, which the cache listener and constructor
     * argument update.
     */
    val galleryData = UpdatableLiveData<Gallery>()
    val galleryLiveData = UpdatableLiveData<Gallery>()
    val userLiveData = UpdatableLiveData<User>()
    val statusData = LiveDataObserver()
    private val disposables = F8.b_2()

    private val galleryListener = ViewModelItemListener(this, 0)
    private val userListener = ViewModelItemListener(this, 1)

    /**
     * Registers both listeners with the feed store; when registration succeeds and the cache
     * already holds the item, it is dispatched at once with code 1 so the live data starts filled.
     */
    init {
        gallery?.let { galleryLiveData.update(it) }
        val galleryFeedStore = FeedStore.getInstance()
        val galleryCursor = ItemCursor(galleryId, Gallery::class.java)
        val g = (galleryFeedStore.cache as CacheStore).get(galleryCursor)
        val addGalleryListener = galleryFeedStore.addListener(galleryListener, galleryCursor)
        if (addGalleryListener && g != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(galleryListener), g, 1)
        }

        val feedStoreUser = FeedStore.getInstance()
        val userCursor = ItemCursor(userId, User::class.java)
        val u = (feedStoreUser.cache as CacheStore).get(userCursor)
        val addUserListener = feedStoreUser.addListener(userListener, userCursor)
        if (addUserListener && u != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(userListener), u, 1)
        }
    }

    /**
     * Disposes pending requests first, then unregisters both listeners, dispatching any cached
     * item with code 2 so the listeners see their removal.
     */
    override fun onCleared() {
        disposables.d()

        val galleryFeedStore = FeedStore.getInstance()
        val galleryCursor = ItemCursor(galleryId, Gallery::class.java)
        val g = (galleryFeedStore.cache as CacheStore).get(galleryCursor)
        val removeGalleryListener = galleryFeedStore.removeListener(galleryListener, galleryCursor)
        if (removeGalleryListener && g != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(galleryListener), g, 2)
        }

        val feedStoreUser = FeedStore.getInstance()
        val userCursor = ItemCursor(userId, User::class.java)
        val u = (feedStoreUser.cache as CacheStore).get(userCursor)
        val removeUserListener = feedStoreUser.removeListener(userListener, userCursor)
        if (removeUserListener && u != null) {
            FeedStore.dispatchToListeners(Collections.singletonList(userListener), u, 2)
        }
    }

    /**
     * Publishes the gallery with the given id.
     */
    fun publishGallery(galleryId: Int) {
        // The bundle is passed on to UserActionMapper as well as supplying the mutation input, so
        // both read the same galleryId.
        val bundle = QueryMap("galleryId", galleryId)
        val apiClient = ApiClient.getInstance()
        val queryParams = bundle.toMap()
        // The input takes the id as a string, so the map value is converted with toString.
        val mutation = PublishGalleryMutation(PublishGalleryInput(galleryId = queryParams["galleryId"].toString()))
        val disposable = RxUtils.from(apiClient.graphQl().mutate(mutation).wrap())
            .flatMap(ScopedInvoker(2, ResultMapper(apiClient, 19)))
            .flatMap(ScopedInvoker(3, ResultMapperAlt(25)))
            .flatMap(UserActionMapper(bundle))
            .subscribeOn(Y8.e_2.c)
            .observeOn(E8.b_2.a())
            .subscribe(
                FunctionConsumer(13, PublishResultCallback(this, 0)),
                FunctionConsumer(14, PublishResultCallback(this, 1))
            )
        // Keeping the subscription lets onCleared cancel an unfinished publish.
        disposables.c(disposable)
    }

    /**
     * Requests the user and the gallery. If this gallery is private or a token is given we
     * request by token and slug, otherwise we request by id.
     */
    fun fetchGalleryDetails() {
        val params: QueryMap
        // A private gallery or any non-empty token switches to the token lookup; the id is only
        // used when neither applies.
        if (galleryLiveData.value?.isPrivate == true || !TextUtils.isEmpty(token)) {
            params = QueryMap("token", token)
            if (!TextUtils.isEmpty(galleryLiveData.value?.slug)) {
                // The slug is added only when the current gallery has a non-empty one.
                params.put(galleryLiveData.value?.slug, "slug")
            }
        } else {
            // Prefers the id of the gallery already loaded, falling back to the constructor id.
            params = QueryMap("galleryId", galleryLiveData.value?.id ?: galleryId)
        }

        // The user and gallery requests are zipped, so the handlers receive a single
        // android.util.Pair and a failure of either request goes to the error handler.
        val disposable = ServiceLocator.apiClient().fetchUser(QueryMap("userId", userId).toMap()).zipWith(
            ServiceLocator.apiClient().fetchGallery(params.toMap()),
            PairMapper({ user, g -> android.util.Pair(user, g) }, 0)
        ).subscribeOn(Y8.e_2.c).observeOn(E8.b_2.a())
            .subscribe(
                FunctionConsumer(11, RequestResultHandler(2)),
                FunctionConsumer(12, RequestResultHandler(3))
            )

        disposables.c(disposable)
    }
}
