/*
 * Pairs a basic comment fragment with its GraphQL __typename.
 */
package app.graphql.operations

import app.graphql.response.CommentBasic

data class CommentNode (
    val __typename: String,
    val gQLCommentBasic: CommentBasic
) {
    /**
     * typename and commentBasic are read-only aliases that return the constructor fields
     * unchanged.
     */
    val typename: String get() = __typename
    val commentBasic: CommentBasic get() = gQLCommentBasic

    override fun toString(): String = "Comment(__typename=$__typename, gQLCommentBasic=$gQLCommentBasic)"
}
