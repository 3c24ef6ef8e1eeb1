package app.graphql.operations

import app.graphql.response.Camera

/**
 * Carries the type name alongside the Camera fragment data for this inline branch.
 */
data class OnCamera(
    val __typename: String,
    val gQLCamera: Camera,
) {
    val camera: Camera get() = gQLCamera
}
