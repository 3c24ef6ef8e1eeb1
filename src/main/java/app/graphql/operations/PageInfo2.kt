/*
 * Pairs __typename with parsed Pagination fields; toString prints PageInfo, the same label
 * PageInfoFragment uses.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo2(
    val __typename: String,
    val gQLPagination: Pagination,
) {
    override fun toString(): String =
        "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
