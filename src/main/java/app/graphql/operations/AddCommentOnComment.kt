/*
 * Holds a comment-on-comment result: its GraphQL type name and payload.
 */
package app.graphql.operations

data class AddCommentOnComment (
    val __typename: String,
    val onCommentPayLoad: OnCommentPayLoad
)
