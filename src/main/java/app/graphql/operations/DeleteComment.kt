/*
 * Result object carrying only a nullable clientMutationId string.
 */
package app.graphql.operations

data class DeleteComment(
    val clientMutationId: String?,
)
