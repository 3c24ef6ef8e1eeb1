/*
 * Pairs a page info object's __typename with its pagination fragment data.
 */
package app.graphql.response

data class PageInfo4 (
  val __typename: String,
  val gQLPagination: Pagination
) {
  override fun toString(): String = "PageInfo(__typename=${__typename}, gQLPagination=${gQLPagination})"
}
