/*
 * Pairs a page info __typename with its Pagination fragment data; toString labels it PageInfo.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfoFragment2(
  val __typename: String,
  val gQLPagination: Pagination
) {
  override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
