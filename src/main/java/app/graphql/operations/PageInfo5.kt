/*
 * Pairs a required __typename with a required Pagination, which is also exposed through a second
 * accessor.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo5(
    val __typename: String,
    val gQLPagination: Pagination
) {
    /**
     * Returns the same object stored in gQLPagination.
     */
    val pagination: Pagination get() = gQLPagination

    override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
