/*
 * Pairs a typename with a photo cover fragment, which cover returns unchanged.
 */
package app.graphql.response

data class CoverPhoto(
    val __typename: String,
    val gQLPhotoCover: PhotoCover3,
) {
    val cover: PhotoCover3 get() = gQLPhotoCover
}
