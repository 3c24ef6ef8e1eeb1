/*
 * Wraps pagination fields with their GraphQL type name; toString labels it PageInfo.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo7(
  val __typename: String,
  val gQLPagination: Pagination
) {
  override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
