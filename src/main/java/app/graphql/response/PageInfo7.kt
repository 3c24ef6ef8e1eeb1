/*
 * Pairs a __typename with Pagination data; toString labels it PageInfo.
 */
package app.graphql.response

data class PageInfo7(
    val __typename: String,
    val gQLPagination: Pagination,
) {
    override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
