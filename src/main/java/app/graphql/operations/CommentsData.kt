/*
 * Pairs a __typename with a CommentsList fragment, which the commentsList getter returns
 * unchanged.
 */
package app.graphql.operations

import app.graphql.response.CommentsList

data class CommentsData(
    val __typename: String,
    val gQLCommentsList: CommentsList
) {
    val commentsList: CommentsList get() = gQLCommentsList

    override fun toString(): String = "Comments(__typename=$__typename, gQLCommentsList=$gQLCommentsList)"
}
