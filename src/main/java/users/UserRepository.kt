/*
 * Fetches the signed-in user as an observable from ApiClient.
 */
package users

import app.graphql.operations.ApiClient
import com.ixnoto.core.models.User
import io.reactivex.rxjava3.core.Observable

/** The signed-in user's account, fetched through the API (ApiClient keeps it as the current user). */
class UserRepository {

    fun fetchCurrentUser(): Observable<User> = ApiClient.getInstance().getCurrentUser()

    companion object {
        // @Volatile makes a write to instance visible to every thread at once.
        @JvmField
        @Volatile
        var instance: UserRepository? = null
    }
}
