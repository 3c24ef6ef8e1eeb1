/*
 * Holds a result with a nullable clientMutationId string and a nullable ModelRelease.
 */
package app.graphql.operations

data class CreateModelReleaseInvitation(
    val clientMutationId: String?,
    val modelRelease: ModelRelease?
)
