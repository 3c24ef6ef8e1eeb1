/*
 * Holds a nullable LikedByUsers2; toString prints it under the label OnPhoto.
 */
package app.graphql.operations

data class OnPhotoFragment2(
    val likedByUsers: LikedByUsers2?,
) {
    override fun toString(): String =
        "OnPhoto(likedByUsers=${likedByUsers})"
}
