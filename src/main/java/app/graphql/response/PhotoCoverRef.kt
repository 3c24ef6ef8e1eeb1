/*
 * Pairs a typename with a photo cover fragment, printed under the label Photo.
 */
package app.graphql.response

data class PhotoCoverRef(
    val __typename: String,
    val gQLPhotoCover: PhotoCover3,
) {
    override fun toString(): String = "Photo(__typename=${__typename}, gQLPhotoCover=${gQLPhotoCover})"
}
