package com.ixnoto.viewer.settings.offline

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import app.core.BaseApplication
import core.ViewFinder
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.diskcache.ItemListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import livedata.LiveValue
import rxutil.RxUtil

class OfflineViewingViewModel : ViewModel() {

    val loadingState = LiveValue<Boolean>()
    val offlineViewingEnabled = LiveValue<Boolean>()

    private val disposables = CompositeDisposable()

    private val membershipObserver = object : ItemListener {
        override fun onItemChanged(item: Identifiable) {
            val membership = (item as Membership)
            // Offline viewing is enabled only for a BASIC tier membership that is not in a trial
            // payment state; the tier is compared as its string form.
            offlineViewingEnabled.value = membership.tier == MembershipTier.BASIC.toString() &&
                membership.paymentStatus != MembershipPaymentStatus.TRIAL
        }
    }

    init {
        val cacheStore = FeedStore.getInstance()
        // With no current user the membership is keyed by id -1, so it still gets a cursor and a
        // listener.
        var membership: Identifiable = Membership(User.getCurrentUser()?.id ?: -1)
        val cursor = ItemCursor(membership)
        val storedItem = cacheStore.itemStore.get(cursor)
        // A missing cached item is seeded with the fresh membership so the listener has something
        // to watch; otherwise the stored copy replaces it.
        if (storedItem == null) {
            cacheStore.updateItem(membership, false)
        } else {
            membership = storedItem
        }
        // The initial dispatch happens only when the listener was actually added, so the observer
        // gets the current value right away.
        if (cacheStore.addListener(membershipObserver, cursor)) {
            FeedStore.dispatchToListeners(listOf(membershipObserver), membership, 1)
        }
        loadStorageStats()
    }

    override fun onCleared() {
        disposables.dispose()
        val cacheStore = FeedStore.getInstance()
        // A new membership is built for the same user id so its cursor matches the one used to
        // register the listener.
        val membership = Membership(User.getCurrentUser()?.id ?: -1)
        val cursor = ItemCursor(membership)
        if (cacheStore.removeListener(membershipObserver, cursor)) {
            FeedStore.dispatchToListeners(listOf(membershipObserver), membership, 2)
        }
    }

    fun loadStorageStats() {
        val context: Context = BaseApplication.getAppContext()
        val disposable = RxUtil.asStream(ViewFinder.getStorageStats())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback -> loadingState.value = false },
                { }
            )
        disposables.add(disposable)
    }
}
