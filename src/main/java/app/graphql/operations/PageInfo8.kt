/*
 * Pairs the response __typename with the parsed GQLPagination fragment; typename and pagination
 * are plain getters over those two fields.
 */
package app.graphql.operations

import app.graphql.response.Pagination

data class PageInfo8(
    val __typename: String,
    val gQLPagination: Pagination,
) {
    val typename: String get() = __typename
    val pagination: Pagination get() = gQLPagination

    override fun toString(): String = "PageInfo(__typename=$__typename, gQLPagination=$gQLPagination)"
}
