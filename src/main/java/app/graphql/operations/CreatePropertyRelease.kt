/*
 * Wraps a create-property-release payload with its __typename; payload simply returns the same
 * wrapped object.
 */
package app.graphql.operations

import app.graphql.response.CreatePropertyReleasePayload

data class CreatePropertyRelease(
    val __typename: String,
    val gQLCreatePropertyReleasePayload: CreatePropertyReleasePayload
) {
    val payload: CreatePropertyReleasePayload get() = gQLCreatePropertyReleasePayload
}
