/*
 * Immutable holder that pairs a GraphQL __typename with an OnCommentPayload2 value.
 */
package app.graphql.operations

public data class AddCommentOnPhoto(
  public val __typename: String,
  public val onCommentPayLoad: OnCommentPayload2,
)
