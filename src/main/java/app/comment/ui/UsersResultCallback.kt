/*
 * Handles user search responses for UserListAdapter. Type 0 receives a UsersResult, and any other
 * type receives the error.
 */
package app.comment.ui

import com.ixnoto.core.models.UsersResult

class UsersResultCallback(private val adapter: UserListAdapter, private val callbackType: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (callbackType) {
            0 -> {
                val result = p1 as UsersResult
                val users = result.users
                if (users != null) { adapter.uniqueUsers.addAll(users) }
                // Loads the next page with this result's cursor. Paging stops once hasNextPage is
                // false or null.
                if (result.hasNextPage == true) { adapter.loadUsers(result.endCursor)
                }
            }
            else -> {
                val e = p1 as Throwable
                adapter.showPlaceholder = true
            }
        }
        return Unit
    }
}
