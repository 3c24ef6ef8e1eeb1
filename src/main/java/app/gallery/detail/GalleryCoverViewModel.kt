/*
 * Ties a gallery screen to the shared FeedStore cache and to a lookup by slug. When galleryId is
 * positive, construction registers galleryCallback for that cached MoodGallery and replays any
 * cached copy with code 1. The slug request always runs, posting success or error to stateHolder
 * on the main thread. onCleared drops the pending request and unregisters the callback,
 * dispatching code 2 with the cached item.
 */
package app.gallery.detail

import androidx.lifecycle.ViewModel
import app.core.LiveDataObserver
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.graphql.operations.ApiClient
import app.viewer.callbacks.ResultLiveData
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.MoodGallery
import com.ixnoto.core.rest.NaturalOrderComparator
import com.ixnoto.core.rest.StateResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as UiSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TreeMap

class GalleryCoverViewModel(val galleryId: Int, slug: String): ViewModel() {

    /**
     * Holds the slug request so onCleared can dispose it before a late result reaches stateHolder.
     */
    val disposables = DisposableGroup()
    /**
     * The same instance must reach addListener and removeListener, or the listener stays
     * registered.
     */
    val galleryCallback = PhotoUserBinder(0, this)
    var loaded = false

    val resultHolder = LiveDataObserver()
    val stateHolder = ResultLiveData<StateResult<*>>()

    init {
        if (galleryId > 0) {
            loadGallery(galleryId)
        }
        // Runs even when galleryId is zero or negative, so stateHolder is filled either way.
        fetchBySlug(slug)
    }

    override fun onCleared() {
        disposables.clear()
        // The listener is removed under the id that loadGallery registered it with, whether or not
        // the slug fetch came back.
        galleryId.takeIf { it > 0 }?.let {
            val feedStore = FeedStore.getInstance()
            val cursor = ItemCursor(it, MoodGallery::class.java)
            val item = feedStore.cache.get(cursor) as Identifiable?
            // Notify the listener only if it was registered and the item is cached
            if (feedStore.removeListener(galleryCallback, cursor) && item != null) {
                FeedStore.dispatchToListeners(listOf(galleryCallback), item, 2)
            }
        }
    }

    fun loadGallery(galleryId: Int) {
        val feedStore = FeedStore.getInstance()
        val cursor = ItemCursor(galleryId, MoodGallery::class.java)
        val item = feedStore.cache.get(cursor) as Identifiable?
        if (feedStore.addListener(galleryCallback, cursor) && item != null) {
            FeedStore.dispatchToListeners(listOf(galleryCallback), item, 1)
        }
        loaded = true
    }

    fun fetchBySlug(slug: String) {
        // The comparator keeps parameter keys in sorted order.
        val params = TreeMap<String, Any?>(NaturalOrderComparator())
        params["slug"] = slug
        disposables.add(ApiClient.getInstance()
            .findMoodBySlug(params)
            .subscribeOn(Schedulers.io())
            .observeOn(UiSchedulers.mainThread())
            .subscribe({ result ->
                stateHolder.value = StateResult.success(result)
            }, { error ->
                stateHolder.value = StateResult.error<MoodGallery>(error.localizedMessage)
            }))
    }
}
