/*
 * Pairs a __typename with its Pagination fragment; toString labels it PageInfo.
 */
package app.graphql.response

data class PageInfo12(
    val __typename: String,
    val gQLPagination: Pagination
) {
    override fun toString(): String =
        "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
