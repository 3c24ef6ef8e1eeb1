package app.graphql.response

/**
 * Pairs the __typename with the pagination fields read from the same object.
 */
data class PageInfoRef(
  val __typename: String,
  val gQLPagination: Pagination
) {
  override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
