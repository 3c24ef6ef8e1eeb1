/*
 * Paging wrapper; pagination reads through to gQLPagination, and toString reports the name
 * PageInfo.
 */
package app.graphql.response

data class PageInfo2(
        val __typename: String,
        val gQLPagination: PageInfo3
) {
    val pagination: Pagination get() = gQLPagination.pagination

    override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
