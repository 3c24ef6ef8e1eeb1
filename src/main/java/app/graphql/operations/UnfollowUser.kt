/*
 * Holds only the optional clientMutationId returned inside UnfollowUserData.
 */
package app.graphql.operations

data class UnfollowUser(
    val clientMutationId: String?
)
