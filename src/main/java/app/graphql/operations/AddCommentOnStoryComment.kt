/*
 * Holds a response object's __typename together with its OnCommentPayLoad2 payload.
 */
package app.graphql.operations

data class AddCommentOnStoryComment(
    val __typename: String,
    val onCommentPayLoad: OnCommentPayLoad2
)
