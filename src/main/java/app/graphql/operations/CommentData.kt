/*
 * Pairs a __typename with a CommentBasic fragment, which the commentBasic getter returns
 * unchanged.
 */
package app.graphql.operations

import app.graphql.response.CommentBasic

data class CommentData(
    val __typename: String,
    val gQLCommentBasic: CommentBasic
) {
    val commentBasic: CommentBasic get() = gQLCommentBasic

    override fun toString(): String = "Comment(__typename=$__typename, gQLCommentBasic=$gQLCommentBasic)"
}
