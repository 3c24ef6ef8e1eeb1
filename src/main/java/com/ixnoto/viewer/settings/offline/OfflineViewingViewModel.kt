/*
 * Supplies the offline-viewing screen with two kinds of state: whether offline viewing is open to
 * the current membership, and how much storage the app's files take. At construction it finds the
 * current user's Membership in the FeedStore cache, adding one if none is cached. It then
 * registers a listener that turns each membership change into an OfflineViewingState and starts
 * loading storage stats. Storage loading runs on the io scheduler, moves loadingState from Loading
 * to Loaded, and publishes megabyte figures through storageDetails. onCleared disposes pending
 * work and unregisters the listener.
 */
package com.ixnoto.viewer.settings.offline

import android.content.Context
import app.diskcache.CacheStore
import app.graphql.operations.ApiClient
import app.viewer.callbacks.LiveValue
import android.text.format.Formatter
import details.ProgressDetailItem
import app.core.UserSessionStore
import app.tasks.CallableTask
import com.ixnoto.core.rest.RestUtils
import androidx.lifecycle.ViewModel
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import app.core.BaseApplication
import views.ViewFinder
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OfflineViewingViewModel : ViewModel() {

    val loadingState = LiveValue<OfflineViewingLoadingState>()
    val offlineViewingEnabled = LiveValue<OfflineViewingState>()

    private val disposables = CompositeDisposable()

    /**
     * A basic tier outside a trial maps to OfflineFreeMembership, while any other tier, or a basic
     * membership in trial, maps to OfflineViewingEnabled.
     */
    private val membershipObserver = object : ItemListener() {
        override fun onItemChanged(item: Identifiable) {
            val membership = (item as Membership)
            offlineViewingEnabled.value = if (membership.tier == MembershipTier.BASIC.toString() &&
                membership.paymentStatus != MembershipPaymentStatus.TRIAL) OfflineFreeMembership else OfflineViewingEnabled
        }
    }

    init {
        val cacheStore = FeedStore.getInstance()
        // With no signed-in user the id falls back to -1, so the lookup and listener use a
        // Membership keyed by -1.
        var membership: Identifiable = Membership(User.getCurrentUser()?.id ?: -1)
        val cursor = ItemCursor(membership)
        val storedItem = (cacheStore.cache as CacheStore).getItemFromCache(cursor) as Identifiable?
        if (storedItem == null) {
            cacheStore.updateItem(membership, false)
        } else {
            membership = storedItem
        }
        // Only when addListener reports success is the membership pushed straight to the observer,
        // so offlineViewingEnabled gets a value without waiting for a change in the store.
        if (cacheStore.addListener(membershipObserver, cursor)) {
            FeedStore.dispatchToListeners(listOf(membershipObserver), membership, 1)
        }
        loadStorageStats()
    }

    override fun onCleared() {
        disposables.dispose()
        val cacheStore = FeedStore.getInstance()
        // A fresh Membership with the same user id rebuilds the cursor used in init, and removing
        // the listener depends on it matching that cursor.
        val membership = Membership(User.getCurrentUser()?.id ?: -1)
        val cursor = ItemCursor(membership)
        if (cacheStore.removeListener(membershipObserver, cursor)) {
            FeedStore.dispatchToListeners(listOf(membershipObserver), membership, 2)
        }
    }

    fun loadStorageStats() {
        val context: Context = BaseApplication.getAppContext()
        // Loading is set before subscribing, and Loaded is set on the main thread when ViewFinder
        // emits, just before the figures are published. An error leaves the state at Loading.
        loadingState.value = Loading
        val disposable = ViewFinder.observeViews(context)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback -> loadingState.value = Loaded; publishStorage(callback) },
                { }
            )
        disposables.add(disposable)
    }

    /**
     * The offline switch: the choice is stored first, so it survives a restart even if the server
     * call fails, then sent to the server; turning it off also empties the offline cache.
     */
    fun onOfflineSwitchChangedToOn(isChecked: Boolean) {
        val editor = UserSessionStore.getInstance().currentUserSharedPrefs.edit()
        editor.putBoolean("offlineCache", isChecked)
        editor.apply()
        ApiClient.getInstance().setOfflineCache(isChecked)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe({ }, { error -> BaseApplication.logException(error) })
        // Only switching off runs CallableTask(2) on the io scheduler, and the storage stats are
        // reloaded after it returns so the screen shows the new usage.
        if (!isChecked) {
            disposables.add(
                io.reactivex.Observable.fromCallable(CallableTask(2))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ loadStorageStats() }, { })
            )
        }
    }

    /** What the app's files take, with what the device has left, in MB (the screen's storage texts). */
    val storageDetails = LiveValue<ProgressDetailItem<Long, Long, String>>()

    /** Publishes [usedBytes], the size of the app's files, against the free space of their storage. */
    fun publishStorage(usedBytes: Long) {
        val context: Context = BaseApplication.getAppContext()
        // Both figures use integer division by 1024*1024, so they truncate. For example, 300.7 MiB
        // used and 2048.2 MiB free give used 300 and total 2348, which the screen shows as 2048
        // available. The label keeps the exact byte count, formatted by
        // Formatter.formatShortFileSize.
        val usedMb = usedBytes / (1024 * 1024)
        val freeMb = context.filesDir.usableSpace / (1024 * 1024)
        storageDetails.value = ProgressDetailItem(usedMb, usedMb + freeMb, Formatter.formatShortFileSize(context, usedBytes))
    }
}
