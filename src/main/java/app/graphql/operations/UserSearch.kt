/*
 * Holds a user-search result: the server's __typename plus the GQLUsersList fragment data, both of
 * which count in equals and hashCode.
 */
package app.graphql.operations

import app.graphql.response.UsersList

class UserSearch(
        val __typename: String,
        val gQLUsersList: UsersList,
) {
    /**
     * Alias for gQLUsersList under a plainer name; it adds no state and is left out of equals,
     * hashCode and toString.
     */
    val usersList: UsersList get() = gQLUsersList

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserSearch) return false

        if (__typename != other.__typename) return false
        if (gQLUsersList != other.gQLUsersList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = __typename.hashCode()
        result = 31 * result + gQLUsersList.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserSearch(__typename=${__typename}, gQLUsersList=$gQLUsersList)"
    }
}
