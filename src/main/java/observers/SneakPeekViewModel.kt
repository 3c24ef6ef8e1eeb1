/*
 * Starts loading the user's photos as soon as the model exists, sends the results into liveData
 * through a PagedResultObserver, and stops listening when the model is cleared.
 */
package observers

import androidx.lifecycle.ViewModel
import app.galleries.ui.PagedResultObserver
import app.viewer.callbacks.ResponseLiveData
import com.ixnoto.core.rest.PhotoFeedLoader
import com.ixnoto.core.rest.QueryMap

/**
 * The photos of the profile sneak peek: [username]'s "/user/photos", loaded from construction on.
 * [liveData] gets StateResult 3 while loading, 1 with the photos, 5 on an error.
 */
class SneakPeekViewModel(username: String) : ViewModel() {

    /**
     * The screen observes this; results arrive only while the loader's listener is registered.
     */
    val liveData = ResponseLiveData<Any?>()

    private val loader = PhotoFeedLoader().apply {
        endpoint = "/user/photos"
        params = QueryMap("userName", username, "rpp", 25)
        resolvedUrl = PhotoFeedLoader.buildRequestKey(endpoint, params)
        tracker = PagedResultObserver(2, liveData)
        cacheKey = "endCursor"
        // The listener goes first so the first page is not lost.
        registerListener()
        loadAsync()
    }

    /**
     * After this, the loader no longer delivers into liveData.
     */
    override fun onCleared() {
        loader.unregisterListener()
    }
}
