/*
 * Holds a typename and an ActivateModelReleasePayload. Its toString prints under the name
 * ActivateModelRelease, not the class name.
 */
package app.graphql.operations

import app.graphql.response.ActivateModelReleasePayload

data class ActivateModelReleaseData(
    val __typename: String,
    val gQLActivateModelReleasePayload: ActivateModelReleasePayload,
) {
    override fun toString(): String =
        "ActivateModelRelease(__typename=${__typename}, gQLActivateModelReleasePayload=${gQLActivateModelReleasePayload})"
}
