/*
 * Reply of an unlike call, whose clientMutationId may be null.
 */
package app.graphql.operations

data class UnlikePhoto(
  val clientMutationId: kotlin.String?,
)
