/*
 * A contract for user list adapters, which can replace, append to or clear their users.
 */
package app.emptystate

import com.ixnoto.core.models.User

/**
 * A list of users that can be replaced, extended and cleared (the user list adapters).
 */
interface UserListView {
    fun setUsers(newUsers: MutableList<User>)
    fun addUsers(newUsers: MutableList<User>)
    fun clear()
}
