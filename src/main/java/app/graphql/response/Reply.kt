/*
 * Wraps a comment with its __typename, and commentBasic returns that same comment.
 */
package app.graphql.response

data class Reply(
    val `__typename`: String,
    val gQLCommentBasic: CommentBasic
) {
    val commentBasic: CommentBasic get() = gQLCommentBasic
}
