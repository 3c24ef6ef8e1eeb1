/*
 * Fetches the membership through the shared ApiClient on every call and returns the Observable for
 * the caller to subscribe to.
 */
package repositories

import app.graphql.operations.ApiClient
import com.ixnoto.core.models.Membership
import io.reactivex.rxjava3.core.Observable

/**
 * The signed-in user's membership from the API; ApiClient stores what it loads, and the screens'
 * view models follow the store (the liked contents page's membership sync).
 */
class MembershipRepository {

    fun fetchMembership(): Observable<Membership> = ApiClient.getInstance().getMembership()

    /**
     * instance starts null and is a plain settable field; the class never assigns it, so a caller
     * must set it before others read it.
     */
    companion object {
        /** The shared repository, created by its first user. */
        @JvmStatic
        var instance: MembershipRepository? = null
    }
}
