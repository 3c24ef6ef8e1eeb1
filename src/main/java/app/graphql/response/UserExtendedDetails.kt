/*
 * Fragment data for a user: a nullable cover photo URL and a required UserType; toString prefixes
 * the type name with GQL.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.UserType

data class UserExtendedDetails(
    val coverPhotoUrl: String?,
    val type: UserType,
): ResponseData {
    override fun toString(): String =
        "GQLUserExtendedDetails(coverPhotoUrl=$coverPhotoUrl, type=$type)"
}
