/*
 * Holds a user's legacyId, username, type and optional avatar; userType simply returns type, and
 * toString uses the label SelectedBy.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.UserType

data class SelectedByUser(
    val legacyId: String,
    val username: String,
    val type: UserType,
    val avatar: AvatarImages?,
) {
    val userType: UserType get() = type

    override fun toString(): String =
        "SelectedBy(legacyId=$legacyId, username=$username, type=$type, avatar=$avatar)"
}
