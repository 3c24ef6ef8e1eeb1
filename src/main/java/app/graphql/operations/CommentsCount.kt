/*
 * Carries one nullable Int count; toString prints it under the label Comments.
 */
package app.graphql.operations

data class CommentsCount(
    val commentsAndRepliesTotalCount: Int?,
) {
    override fun toString(): String =
        "Comments(commentsAndRepliesTotalCount=${commentsAndRepliesTotalCount})"
}
