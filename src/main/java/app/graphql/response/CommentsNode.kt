/*
 * Pairs a typename with a CommentsList. gqlCommentsList returns that same list.
 */
package app.graphql.response

data class CommentsNode (
    val typename: String,
    val commentsList: CommentsList
) {
    val gqlCommentsList: CommentsList get() = commentsList

    override fun toString(): String = "Comments(__typename=$typename, gQLCommentsList=$commentsList)"
}
