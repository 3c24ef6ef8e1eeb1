/*
 * Wraps paging info with its GraphQL type name; pagination only exposes gQLPagination under a
 * shorter name.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo6(
    val __typename: String,





    val gQLPagination: Pagination
) {
    val pagination: Pagination get() = gQLPagination

    override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
