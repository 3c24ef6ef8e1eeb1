/*
 * Wraps pagination data with its __typename. The pagination property returns gQLPagination
 * unchanged.
 */
package app.graphql.response

data class PageInfo11(
    val __typename: String,
    val gQLPagination: Pagination,
) {
    val pagination: Pagination get() = gQLPagination

    override fun toString(): String =
        "PageInfo(__typename=${__typename}, gQLPagination=$gQLPagination)"
}
