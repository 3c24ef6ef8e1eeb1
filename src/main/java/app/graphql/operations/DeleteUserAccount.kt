/*
 * Carries only a nullable clientMutationId string from a mutation result.
 */
package app.graphql.operations

data class DeleteUserAccount(
  val clientMutationId: String?,
)
