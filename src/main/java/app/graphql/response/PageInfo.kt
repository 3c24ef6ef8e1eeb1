/*
 * Wraps pagination together with its type name, and toString uses the label gQLPagination.
 */
package app.graphql.response

public data class PageInfo(
  public val typename: String,
  public val pagination: Pagination,
) {
  override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
