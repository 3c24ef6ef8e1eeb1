/*
 * Holds one page of comments as fragment data: two nullable counts, pagination info and a nullable
 * list of edges, any of which may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class CommentsList(
    val autoHideCommentsCount: Int?,
    val totalCount: Int?,
    val pageInfo: PageInfo10?,
    val edges: List<Edge7?>?,
) : ResponseData {
    /**
     * Returns autoHideCommentsCount unchanged under a shorter name.
     */
    val autoHide: Int? get() = autoHideCommentsCount

    override fun toString(): String =
        "GQLCommentsList(autoHideCommentsCount=$autoHideCommentsCount, totalCount=$totalCount, pageInfo=$pageInfo, edges=$edges)"
}
