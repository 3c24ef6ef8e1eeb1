package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * hasNextPage is required; either cursor may be null.
 */
data class Pagination(
    val hasNextPage: Boolean,
    val endCursor: String?,
    val startCursor: String?
) : x_2 {
    override fun toString(): String =
        "GQLPagination(hasNextPage=$hasNextPage, endCursor=$endCursor, startCursor=$startCursor)"
}
