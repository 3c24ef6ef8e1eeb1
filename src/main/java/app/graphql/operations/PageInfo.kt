/*
 * Pairs a Pagination fragment with its __typename; toString labels the fragment gQLPagination.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo(
    val typename: String,
    val pagination: Pagination,
) {
    override fun toString(): String = "PageInfo(__typename=$typename, gQLPagination=$pagination)"
}
