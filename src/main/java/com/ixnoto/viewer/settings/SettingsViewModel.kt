package com.ixnoto.viewer.settings

import androidx.lifecycle.ViewModel
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import app.graphql.operations.ApiClient
import app.viewer.callbacks.MutableLiveDataSource
import app.viewer.callbacks.ResultLiveData
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import app.ui.messages.SnackbarMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * Backs the settings screen with three outputs: membership results, the support-chat code and
 * snackbar messages. On creation it looks up the current user's Membership in FeedStore's cache
 * through an ItemCursor. If none is cached, it stores a fresh Membership(userId). It then
 * registers membershipObserver for that cursor and, when registration succeeds, dispatches the
 * current membership to the observer at once, so membershipLiveData starts with a value. onCleared
 * undoes this: it disposes the requests and unregisters the observer with a cursor built the same
 * way.
 */
class SettingsViewModel : ViewModel() {
    internal val membershipLiveData = ResultLiveData<StateResult<Membership>>()
    /** The support chat's temporary code (the help row opens the chat with it). */
    internal val settingsLiveData = MutableLiveDataSource<String>()
    internal val loadingState = ResultLiveData<SnackbarMessage>()
    val disposables: DisposableBag = DisposableBag()
    /**
     * The id is read once, at construction. A null user becomes id -1 both here and in onCleared.
     */
    private val userId = User.currentUser?.id

    private val membershipObserver =
        object : ItemListener() {
            override fun onItemChanged(item: Identifiable?) {
                // A null item is skipped, so membershipLiveData never receives a success wrapping
                // null.
                val membership = item as Membership?
                membership?.let {
                    membershipLiveData.update(StateResult.success(membership))
                }
            }
        }

    init {
        val feedStore: FeedStore = FeedStore.getInstance()
        var membership: Identifiable = Membership(userId ?: -1)
        val membershipCursor = ItemCursor(membership)
        // The cast to CacheStore throws ClassCastException if the store's cache has another type.
        val membershipCached = (feedStore.cache as CacheStore).getItemFromCache(membershipCursor) as Identifiable?
        if (membershipCached == null) {
            feedStore.updateItem(membership, false)
        } else {
            membership = membershipCached
        }
        // The immediate dispatch happens only when addListener reports success, so a failed
        // registration delivers nothing.
        val result = feedStore.addListener(membershipObserver, membershipCursor)
        if (result) {
            FeedStore.dispatchToListeners(
                Collections.singletonList(membershipObserver),
                membership,
                1,
            )
        }
        val apiClient = ApiClient.getInstance()
        // Only the returned Disposable is kept, so onCleared can cancel the request.
        // membershipLiveData is fed only through membershipObserver.
        disposables.add(apiClient.fetchMembership())
    }

    /** Asks the server for a temporary code that opens the support chat (settingsLiveData). */
    fun makeChatSessionRequest() {
        // Each call adds a new request, so repeated calls run side by side. The first callback
        // takes the success value and the second takes the error.
        disposables.add(
            ApiClient.getInstance().temporaryCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingsViewModelCallback(this, 0), SettingsViewModelCallback(this, 1))
        )
    }

    override fun onCleared() {
        // Requests are disposed before unregistering, so no callback arrives once clearing has
        // begun.
        disposables.dispose()
        val feedStore: FeedStore = FeedStore.getInstance()
        val membership = Membership(userId ?: -1)
        val membershipCursor = ItemCursor(membership)
        // Dispatch code 2 follows only a successful removal, mirroring code 1 in init.
        val result = feedStore.removeListener(membershipObserver, membershipCursor)
        if (result) {
            FeedStore.dispatchToListeners(
                Collections.singletonList(membershipObserver),
                membership,
                2,
            )
        }
    }
}
