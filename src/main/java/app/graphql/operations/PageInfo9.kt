/*
 * Pairs a __typename with Pagination fields. pagination is a read-only alias of gQLPagination.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo9(
    val __typename: String,
    val gQLPagination: Pagination
) {
    val pagination: Pagination get() = gQLPagination

    override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
