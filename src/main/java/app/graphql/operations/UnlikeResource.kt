/*
 * Wraps one nullable Boolean result value for a response.
 */
package app.graphql.operations

data class UnlikeResource(
  val result: Boolean?
)
