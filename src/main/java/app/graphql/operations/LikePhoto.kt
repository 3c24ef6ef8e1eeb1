/*
 * Holds the nullable clientMutationId returned in a mutation payload.
 */
package app.graphql.operations

data class LikePhoto(
  val clientMutationId: String?,
)
