/*
 * Paging state as Apollo fragment data: a required more-pages flag plus optional start and end
 * cursors.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class Pagination(
    val hasNextPage: Boolean,
    val endCursor: String?,
    val startCursor: String?
) : Fragment.Data {
    override fun toString(): String =
        "GQLPagination(hasNextPage=$hasNextPage, endCursor=$endCursor, startCursor=$startCursor)"
}
