/*
 * Holds the state of one story screen: the story's live data, the messages to show, and the Rx
 * subscriptions it and StoryLoadHandler start. Construction registers a feed-store listener when
 * storyId is positive and always starts fetchStory, whose success goes to StoryLoadHandler.
 * onCleared removes that registration and disposes the subscriptions. The listener is created on
 * first use and is the same object in loadStoryById and onCleared.
 */
package app.quasatix

import analytics.FeedSource
import android.text.TextUtils
import app.viewer.callbacks.StateLiveData
import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.quests.ui.CallbackWrapper as Callback2
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Story
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.upload.UploadRxFunction
import app.core.LiveDataObserver
import handlers.FlaggedAction
import app.ui.messages.SnackbarMessage
import app.gallery.DeferredProvider
import app.graphql.operations.ApiClient as ApiService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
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
    val liveData = StateLiveData<Story>()

    val messages: LiveDataObserver = LiveDataObserver()

    val disposables = CompositeDisposable()

    /**
     * Because this is lazy, one listener instance serves both for adding and for removing
     * registrations in the feed store.
     */
    private val storyListener by lazy(DeferredProvider(17, this))

    var cachedFlag: Boolean? = null

    /**
     * Set to true after any loadStoryById call, whatever addListener returns; StoryLoadHandler
     * reads it to avoid registering again.
     */
    var loaded: Boolean = false
        private set

    init {
        val id = storyId
        if (id > 0) {
            loadStoryById(id)
        }
        fetchStory()
    }

    override fun onCleared() {
        val feedStore = FeedStore.getInstance()
        val listener = storyListener as ItemListener
        val uid = ItemCursor(storyId, Story::class.java)
        val itemStore = feedStore.cache
        val item = itemStore.get(uid) as Identifiable?
        val removed = feedStore.removeListener(listener, uid)
        // The cached item is sent with code 2 to this listener alone, and only when removal
        // succeeded and the cache holds the story.
        if (removed && item != null) {
            FeedStore.dispatchToListeners(
                Collections.singletonList(listener),
                item,
                2,
            )
        }
        this.disposables.dispose()
    }

    fun loadStoryById(someId: Int) {
        val feedStore = FeedStore.getInstance()
        val listener = storyListener as ItemListener
        val uid = ItemCursor(someId, Story::class.java)
        val itemStore = feedStore.cache
        val item = itemStore.get(uid) as Identifiable?
        val added = feedStore.addListener(listener, uid)
        // This mirrors onCleared: code 1 is sent to this listener only when it was added and the
        // story is already cached, so the listener receives the cached item at once.
        if (added && item != null) {
            FeedStore.dispatchToListeners(
                Collections.singletonList(listener),
                item,
                1,
            )
        }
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
        // When fromCache is true, ApiClient's cached story call is used; otherwise getStory is
        // called on the instance from getInstance. Errors go to StoryLoadHandler kind 1, which
        // posts a snackbar and reports the exception.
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
                ApiService.getInstance().getStory(pairs)
            }
        val disposable =
            single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Callback2(
                        5,
                        FlaggedAction(fromCache, this, 4),
                    ),
                    Callback2(6, StoryLoadHandler(this, 1)),
                )
        this.disposables.add(disposable)
    }

    fun fetchStory() {
        // A non-empty slug takes precedence; storyId is used only when the slug is null or empty.
        val queryMap =
            if (!TextUtils.isEmpty(this.slug)) {
                QueryMap(
                    *arrayOf<Any?>("slug", slug),
                )
            } else {
                QueryMap(
                    *arrayOf<Any?>("storyId", storyId),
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
        // Success goes to StoryLoadHandler kind 0, and the subscription is kept in disposables so
        // that onCleared stops it.
        val disposable =
            apiClient
                .getStoryBy(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Callback2(
                        3,
                        StoryLoadHandler(this, 0),
                    ),
                    Callback2(4, UploadRxFunction(3)),
                )
        this.disposables.add(disposable)
    }
}
