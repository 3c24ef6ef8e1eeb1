/*
 * Pairs a __typename with its pagination fragment.
 */
package app.graphql.response

data class PageInfo9(
    val `__typename`: String,
    val gQLPagination: Pagination
)
