/*
 * Holds a user's legacyId, username, type and optional avatar; userType is a read-only alias of
 * type.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserType

data class SelectedBy3(
    val legacyId: String,
    val username: String,
    val type: UserType,
    val avatar: Avatar4?,
) {
    val userType: UserType get() = type

    override fun toString(): String =
        "SelectedBy(legacyId=$legacyId, username=$username, type=$type, avatar=$avatar)"
}
