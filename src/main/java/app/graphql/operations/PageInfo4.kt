/*
 * Pairs a PageInfo type name with its Pagination fragment data; toString labels it PageInfo.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo4(
  val __typename: kotlin.String,
  val gQLPagination: Pagination,
) {
  override fun toString(): String = "PageInfo(__typename=${__typename}, gQLPagination=$gQLPagination)"
}
