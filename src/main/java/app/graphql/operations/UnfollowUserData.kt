/*
 * Mutation result whose single nullable field carries the UnfollowUser payload.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

data class UnfollowUserData(
    val unfollowUser: UnfollowUser?
) : Mutation.Data {
    override fun toString(): String = "Data(unfollowUser=$unfollowUser)"
}
