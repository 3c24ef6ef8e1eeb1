/*
 * Holds the nullable client mutation id of a follow-user call, and toString labels it FollowUser.
 */
package app.graphql.operations

data class FollowUserInput(
    val clientMutationId: String?
) {
    override fun toString(): String {
        return "FollowUser(clientMutationId=$clientMutationId)"
    }
}
