/*
 * Holds an activatePropertyRelease result: the response __typename plus its fragment data, also
 * readable through payload.
 */
package app.graphql.operations

import app.graphql.response.ActivatePropertyReleasePayload

data class ActivatePropertyRelease(
  val __typename: kotlin.String,
  val gQLActivatePropertyReleasePayload: ActivatePropertyReleasePayload,
) {
    val payload: ActivatePropertyReleasePayload get() = gQLActivatePropertyReleasePayload
}
