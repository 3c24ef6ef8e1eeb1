/*
 * Pairs a typename with the large cover fragment of a picked photo.
 */
package app.graphql.response

data class PickedPhoto(
    val __typename: String,
    val gQLPhotoLargeCover: PhotoLargeCover,
)
