package app.quasatix

import analytics.FeedSource
import android.text.TextUtils
import androidx.lifecycle.B_2
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import callbacks.Callback2
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.upload.UploadRxFunction
import app.core.LiveDataObserver
import handlers.FlaggedAction
import app.ui.messages.SnackbarMessage
import app.gallery.DeferredProvider
import services.ApiService
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import java.util.Collections
import java.util.TreeMap

class StoryViewModel(
    val storyId: Int,
    private val slug: String?,
    val viewSource: FeedSource,
) : ViewModel() {
    val liveData = B_2<Story>()

    val messages: LiveDataObserver<SnackbarMessage> = LiveDataObserver<SnackbarMessage>()

    /**
     * Holds every request subscription so onCleared can cancel them together.
     */
    val disposables = F8.b_2()

    /**
     * Built on first use so one listener instance is shared by add and remove.
     */
    private val storyListener by lazy(DeferredProvider(17, this))

    var cachedFlag: Boolean? = null

    var loaded: Boolean = false
        private set

    /**
     * A positive id attaches the cache listener at once; the network fetch runs in every case.
     */
    init {
        val id = storyId
        if (id > 0) {
            loadStoryById(id)
        }
        fetchStory()
    }

    override fun onCleared() {
        val feedStore = FeedStore.getInstance()
        val listener = storyListener as ItemListener<*>
        val uid = ItemCursor(storyId, Story::class.java)
        val itemStore = feedStore.itemStore as CacheStore
        // Looked up before removal so the listener can get a final dispatch with event code 2.
        val item = itemStore.get(uid) as Identifiable?
        val removed = feedStore.removeListener(listener, uid)
        // Dispatch happens only when a listener was actually removed and the item is cached.
        if (removed && item != null) {
            FeedStore.dispatchToListeners(
                Collections.singletonList(listener),
                item,
                2,
            )
        }
        // Cancels outstanding requests so no callback reaches a cleared model.
        this.disposables.d()
    }

    fun loadStoryById(someId: Int) {
        val feedStore = FeedStore.getInstance()
        val listener = storyListener as ItemListener<*>
        val uid = ItemCursor(someId, Story::class.java)
        val itemStore = feedStore.itemStore as CacheStore
        val item = itemStore.get(uid) as Identifiable?
        val added = feedStore.addListener(listener, uid)
        // A cached item is delivered at once with event code 1, without waiting for the network.
        if (added && item != null) {
            FeedStore.dispatchToListeners(
                Collections.singletonList(listener),
                item,
                1,
            )
        }
        // Set after attaching, so the story callback does not attach a second time.
        this.loaded = true
    }

    fun fetchStoryById(
        someId: Int,
        fromCache: Boolean,
    ) {
        val pairs =
            TreeMap<String, Any?>(
                NaturalOrderComparator(),
            )
        pairs["storyId"] = someId
        val single =
            if (fromCache) {
                if (ApiClient.instance == null) {
                    synchronized(ApiClient::class.java) {
                        if (ApiClient.instance == null) {
                            ApiClient.instance = ApiClient()
                        }
                    }
                }
                val apiClient = ApiClient.instance!!
                apiClient.getStoryCached(pairs)
            } else {
                ApiService.get().getStory(pairs)
            }
        val disposable =
            single
                .subscribeOn(Y8.e_2.c)
                .observeOn(E8.b_2.a())
                .subscribe(
                    Callback2(
                        5,
                        FlaggedAction(fromCache, this, 4),
                    ),
                    Callback2(6, StoryLoadHandler(this, 1)),
                )
        this.disposables.c(disposable)
    }

    fun fetchStory() {
        val queryMap =
            if (!TextUtils.isEmpty(this.slug)) {
                QueryMap(
                    arrayOf<Any?>("slug", slug),
                )
            } else {
                QueryMap(
                    arrayOf<Any?>("storyId", storyId),
                )
            }
        if (ApiClient.instance == null) {
            synchronized(ApiClient::class.java) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = ApiClient()
                }
            }
        }
        val apiClient = ApiClient.instance!!
        val params = queryMap.params
        val disposable =
            apiClient
                .getStoryBy(params)
                .subscribeOn(Y8.e_2.c)
                .observeOn(E8.b_2.a())
                .subscribe(
                    Callback2(
                        3,
                        StoryLoadHandler(this, 0),
                    ),
                    Callback2(4, UploadRxFunction(3)),
                )
        this.disposables.c(disposable)
    }
}
