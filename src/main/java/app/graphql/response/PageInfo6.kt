/*
 * Pairs a __typename with pagination data and exposes it through the pagination alias.
 */
package app.graphql.response

data class PageInfo6(
  val __typename: String,
  val gQLPagination: Pagination
) {
  val pagination: Pagination get() = gQLPagination

  override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
