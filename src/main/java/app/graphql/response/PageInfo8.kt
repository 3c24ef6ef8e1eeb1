/*
 * Pairs a typename with a required Pagination, printed as PageInfo.
 */
package app.graphql.response

data class PageInfo8(
  val typename: String,
  val pagination: Pagination
) {
  override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
