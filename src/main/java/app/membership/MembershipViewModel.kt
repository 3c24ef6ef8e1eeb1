/*
 * Keeps the current user's membership for the manage screen in store. Building the view model
 * registers a FeedStore listener for the membership item and starts a network load, and onCleared
 * undoes both. Cached-item changes reach the PhotoUserBinder observer, while the API result goes
 * to ResultConsumer handlers.
 */
package app.membership

import androidx.lifecycle.ViewModel
import app.graphql.operations.ApiClient
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.foryou.listeners.ScreenCallback
import app.galleries.ui.RequestResultHandler
import app.gallery.detail.PhotoUserBinder
import app.viewer.callbacks.StateLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.rx.FunctionConsumer as ResultConsumer
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult

class MembershipViewModel : ViewModel() {
    val store = StateLiveData<StateResult<Membership>>()
    private val disposables = CompositeDisposable()
    private val observer: PhotoUserBinder

    init {
        // The observer must be assigned before loadMembership runs, because that call registers it
        // with FeedStore.
        observer = PhotoUserBinder(4, this)
        loadMembership()
    }

    override fun onCleared() {
        disposables.dispose()
        // Stop observing the current user's membership for changes
        val feedStore: FeedStore = FeedStore.getInstance()
        // Without a signed-in user the id falls back to -1, matching the key that loadMembership
        // built.
        val user = Membership(
            User.currentUser?.id ?: -1
        )
        val itemUri = ItemCursor(user)
        // The dispatch with code 2 happens only when removeListener returns true.
        if (feedStore.removeListener(observer, itemUri)) {
            FeedStore.dispatchToListeners(
                listOf(observer),
                user,
                2
            )
        }
    }

    fun loadMembership() {
        store.setValue(StateResult.ofState4<Any?>(null) as StateResult<Membership>)
        // Start observing the current user's membership for changes
        val feedStore: FeedStore = FeedStore.getInstance()
        var user: Identifiable = Membership(
            User.currentUser?.id ?: -1
        )
        val itemUri = ItemCursor(user)
        val storedUser: Identifiable? =
            (feedStore.itemStore as CacheStore).get(itemUri) as Identifiable?
        if (storedUser != null) {
            // If the membership is already in the item store, send that one to the observer.
            user = storedUser
        } else {
            // If the membership isn't in the store, add it so the observers can update.
            feedStore.updateItem(user, false)
        }
        // The dispatch with code 1 happens only when addListener returns true, and it sends either
        // the cached item or the newly stored one.
        if (feedStore.addListener(
                observer,
                itemUri
            )
        ) {
            FeedStore.dispatchToListeners(
                listOf(observer),
                user,
                1
            )
        }

        // Load the membership
        val disposable = ApiClient.getInstance().getMembership()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResultConsumer(2, RequestResultHandler(29)),
                ResultConsumer(3, ScreenCallback(12, this)))
        // Adding the subscription lets onCleared dispose of it; every retry adds another one.
        disposables.add(disposable)
    }
}
