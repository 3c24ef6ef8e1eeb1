/*
 * Holds one comments list plus its GraphQL type name; commentsList returns the same object as
 * gQLCommentsList.
 */
package app.graphql.operations

import app.graphql.response.CommentsList

data class CommentsFragment(
    val __typename: String,
    val gQLCommentsList: CommentsList
) {
    val commentsList: CommentsList get() = gQLCommentsList

    override fun toString(): String = "Comments(__typename=$__typename, gQLCommentsList=$gQLCommentsList)"
}
