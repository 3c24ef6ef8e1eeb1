/*
 * Wraps a comments list response with its GraphQL typename, exposing both under shorter property
 * names.
 */
package app.graphql.operations

import app.graphql.response.CommentsList as GQLCommentsList

data class Comments(
        val __typename: String,
        val gQLCommentsList: GQLCommentsList) {
    val typename: String get() = __typename
    val commentsList: GQLCommentsList get() = gQLCommentsList
}
