package app.graphql.operations

import com.apollographql.apollo3.api.Operation

/**
 * unfollowUser is null when the mutation returns no payload.
 */
data class UnfollowUserData(
    val unfollowUser: UnfollowUser?
) : Operation.Data {
    override fun toString(): String = "Data(unfollowUser=$unfollowUser)"
}
