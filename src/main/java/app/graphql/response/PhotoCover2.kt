/*
 * A typed wrapper of a large photo cover; photo returns that cover.
 */
package app.graphql.response

/**
 * Holds typename, gQLPhotoLargeCover, as read by CardedTypenameAdapter.
 */
data class PhotoCover2(
    val typename: String,
    val gQLPhotoLargeCover: app.graphql.response.PhotoLargeCover,
) {
    val photo: PhotoLargeCover get() = gQLPhotoLargeCover
}
