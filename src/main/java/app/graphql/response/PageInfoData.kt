/*
 * Same shape and toString output as PageInfo4: a __typename plus a pagination fragment.
 */
package app.graphql.response

data class PageInfoData (
  val __typename: String,
  val gQLPagination: Pagination
) {
  override fun toString(): String = "PageInfo(__typename=${__typename}, gQLPagination=${gQLPagination})"
}
