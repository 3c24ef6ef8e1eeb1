/*
 * Holds a typename and a nullable OnPhotoFragment2; toString prints the pair under the label
 * Photo.
 */
package app.graphql.operations

data class PhotoOnPhoto(
    val __typename: String,
    val onPhoto: OnPhotoFragment2?,
) {
    override fun toString(): String =
        "Photo(__typename=${__typename}, onPhoto=${onPhoto})"
}
