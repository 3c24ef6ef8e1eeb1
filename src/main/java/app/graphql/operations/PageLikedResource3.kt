/*
 * One page of liked resources; pageInfo, edges and each single edge may be null.
 */
package app.graphql.operations

import app.graphql.operations.PageInfo3 as PageInfoValue

data class PageLikedResource3(
  val pageInfo: PageInfoValue?,
  val edges: List<Edge3?>?,
) {
  override fun toString(): String = "PageLikedResource(pageInfo=$pageInfo, edges=$edges)"
}
