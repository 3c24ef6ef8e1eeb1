/*
 * Holds state for a blocked-users screen and keeps one observer registered with the shared
 * FeedStore for the BLOCKED_USERS event, from construction until the view model is cleared. The
 * observer is created lazily but is forced in init, and the same lazy instance is used again when
 * unregistering, so adding and removing use the same object. Unblock requests are added to a
 * CompositeDisposable that onCleared clears.
 */
package blockedusers

import androidx.lifecycle.ViewModel
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import app.diskcache.CacheStore
import app.diskcache.FeedEvent
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.viewer.callbacks.MutableLiveDataSource
import app.feed.images.ResultCallback
import requests.UserBlocking
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Collections

class BlockedUsersViewModel : ViewModel() {
    val disposables: CompositeDisposable =
        CompositeDisposable()
    /**
     * This class never writes to it.
     */
    val items: MutableLiveDataSource<Pair<Int, Boolean>> =
        MutableLiveDataSource()
    val key =
        lazy {
            BlockedUsersObserver(this)
        }

    /**
     * updateItem(ev, false) is called only when the item cache holds nothing for this event's
     * cursor. The listener is registered either way.
     */
    init {
        val feedStore = FeedStore.getInstance()
        val cacheData =
            key.value as BlockedUsersObserver
        val ev = FeedEvent.BLOCKED_USERS
        val cursor = ItemCursor(ev)
        val cstore = feedStore.itemCache as CacheStore
        val cachedItem = cstore.getItem(cursor)
        val user = cachedItem as Identifiable?
        if (user == null) {
            feedStore.updateItem(ev, false)
        }
        feedStore.addListener(cacheData, cursor)
    }


    public override fun onCleared() {
        disposables.clear()

        val cacheStore = FeedStore.getInstance()
        val cacheData =
            key.value as BlockedUsersObserver
        val event = FeedEvent.BLOCKED_USERS
        val listener = ItemCursor(event)
        // The observer is sent the event with code 2 only when removeListener reports true.
        if (cacheStore.removeListener(cacheData, listener)) {
            FeedStore.dispatchToListeners(
                Collections.singletonList(cacheData),
                event, 2
            )
        }
    }

    /**
     * The returned disposable is kept so that onCleared can dispose it with the others.
     */
    fun unblockUser(user: User, callback: ResultCallback) {
        disposables.add(
            UserBlocking.toggleBlock(user, callback)
        )
    }

    /** The user whose details sheet is open (profile.detail.UserDetailsFragment); cleared as it closes. */
    var selectedUser: User? = null

    fun unselectUser() {
        selectedUser = null
    }
}
