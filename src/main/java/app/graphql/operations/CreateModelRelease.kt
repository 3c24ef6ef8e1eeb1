/*
 * Pairs a GraphQL __typename with its release payload, and payload returns that same object under
 * a shorter name.
 */
package app.graphql.operations

import app.graphql.response.CreateModelReleasePayload

public data class CreateModelRelease(
  public val __typename: String,
  public val gQLCreateModelReleasePayload: CreateModelReleasePayload,
) {
    val payload: CreateModelReleasePayload get() = gQLCreateModelReleasePayload
}
