/*
 * Holds one connection page: page info, edges and total count, all nullable.
 */
package app.graphql.operations

data class PageLikedResource(
  val pageInfo: Node_Typename?,
  val edges: List<Edge?>?,
  val totalCount: Int?
)
