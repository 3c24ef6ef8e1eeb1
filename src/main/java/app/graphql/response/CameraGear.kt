/*
 * Pairs a __typename with a Camera, which camera returns again.
 */
package app.graphql.response

data class CameraGear(
    val __typename: String,
    val gQLCamera: Camera
) {
    val camera: Camera get() = gQLCamera
}
