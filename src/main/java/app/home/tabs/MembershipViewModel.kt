/*
 * Tracks the current user's membership and whether they have any liked items, for the liked
 * contents screens. The init block comes after every property, so it runs once the listeners
 * exist. It caches a Membership for the current user id, or -1 with no user, if none is stored,
 * and subscribes membershipObserver to it. It then seeds hasRenviRio from the cached liked list
 * and registers likedListCallback, which afterwards sets hasRenviRio on each update of that list.
 * onCleared undoes both registrations.
 */
package app.home.tabs

import androidx.lifecycle.ViewModel
import app.diskcache.CacheStore
import app.diskcache.FeedStore
import app.diskcache.OfflineDataQuery
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableGroup
import com.ixnoto.core.rest.StateResult
import app.gallery.detail.PhotoUserBinder
import app.viewer.callbacks.LiveValue
import com.ixnoto.core.graphql.type.MembershipPaymentStatus
import com.ixnoto.core.graphql.type.MembershipTier
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Membership
import com.ixnoto.core.models.User
import java.util.Collections

class MembershipViewModel : ViewModel() {
    @JvmField
    val photosLive = LiveValue<StateResult<Boolean>>()

    @JvmField
    val membershipLive = LiveValue<StateResult<Boolean>>()

    @JvmField
    val errorLive = LiveValue<StateResult<Boolean>>()

    @JvmField
    val disposables = DisposableGroup()

    @JvmField
    val likedListCallback = ItemListCallback(
        ItemListCallback.LIKED_LIST_INDEX,
        this,
    )

    @JvmField
    val membershipObserver = PhotoUserBinder(
        2,
        this,
    )

    @JvmField
    var membership: Membership? = null

    @JvmField
    var hasRenviRio = false

    /** The membership state under the name the liked contents screen posts to. */
    val membershipState: LiveValue<StateResult<Boolean>> get() = membershipLive

    /** Whether the loaded membership is a paid or trial one. */
    fun isMember(): Boolean = membership?.isFree == false

    /**
     * True only for a BASIC tier whose payment status is not TRIAL; with no membership loaded the
     * tier compares as null, which gives false.
     */
    val isBasicPaid: Boolean
        get() =
            membership
                ?.tier ==
                MembershipTier.BASIC.toString() &&
                membership
                    ?.paymentStatus !=
                MembershipPaymentStatus.TRIAL

    override fun onCleared() {
        disposables.clear()
        FeedStore.getInstance().getListListeners(
            OfflineDataQuery("/v2/activities/likedlistIdentifier"),
        ).removeAll(Collections.singleton(likedListCallback))
        val store = FeedStore.getInstance()
        val currentMembership = Membership(
            User.currentUser?.id ?: -1,
        )
        // The notify step runs only when removeListener reports that the observer was actually
        // registered.
        if (store.removeListener(membershipObserver, ItemCursor(currentMembership))) {
            FeedStore.notifyListeners(
                Collections.singletonList(membershipObserver),
                currentMembership,
                2,
            )
        }
    }

    init {
        val store = FeedStore.getInstance()
        val currentMembership = Membership(
            User.currentUser?.id ?: -1,
        )
        // Caches the membership first if it is not stored yet, then subscribes to it
        val cursor = ItemCursor(currentMembership)
        // Only an absent entry is written, so a membership already in the cache is not replaced by
        // this newly built one.
        if ((store.cache as CacheStore).getItem(cursor) == null) {
            store.updateItem(currentMembership, false)
        }
        store.addListener(membershipObserver, cursor)
        if (FeedStore.getInstance().hasItems("/v2/activities/likedlistIdentifier")) {
            hasRenviRio =
                FeedStore.getInstance().getItemsForKey("/v2/activities/likedlistIdentifier").isNotEmpty()
        }
        val listListeners = FeedStore.getInstance().getListListeners(
            OfflineDataQuery("/v2/activities/likedlistIdentifier"),
        )
        // The contains check keeps the callback from being added twice to the shared list
        // listeners.
        if (!listListeners.contains(likedListCallback)) {
            listListeners.add(likedListCallback)
        }
    }
}
