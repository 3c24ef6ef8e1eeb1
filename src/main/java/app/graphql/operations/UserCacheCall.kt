/*
 * Looks up a user in the client's feed cache when call() runs and wraps the outcome in an
 * Observable. It emits the cached user, falls back to the signed-in user, or emits an error if
 * neither is found.
 */
package app.graphql.operations

import app.diskcache.CacheStore
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.User
import io.reactivex.Observable
import java.util.concurrent.Callable

class UserCacheCall(
    private val repository: ApiClient,
    private val userId: Int,
    private val currentUserId: String?
) : Callable<Observable<User>> {

    override fun call(): Observable<User> {
        val feedBlock = repository.feedStore

        // feedStore.cache must be a CacheStore or the cast throws; the lookup key pairs userId
        // with User::class.java.
        var user = (feedBlock.cache as CacheStore)
            .get(ItemCursor(userId, User::class.java)) as User?

        // Not cached: fall back to the signed-in user when the id or name is theirs
        if (user == null && (User.isCurrentUser(userId)
                                    || User.isCurrentUser(currentUserId)))
        {
            user = User.getCurrentUser()
        }

        return if (user != null) {
            Observable.just(user)
        } else {
            Observable.error(Throwable("No user data was found in the cache"))
        }
    }
}
