/*
 * Pairs a typename with pagination data, both required.
 */
package app.graphql.response

data class PageInfo10(
  val typename: String,
  val pagination: Pagination,
) {
  override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
