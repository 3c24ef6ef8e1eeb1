package app.graphql.operations

import app.graphql.response.Photo2

/**
 * Keeps the type name beside the photo fragment data it wraps.
 */
data class PhotoWrapper(
    val __typename: String,
    val gQLPhoto: Photo2,
) {
    val photo: Photo2 get() = gQLPhoto

    // Printed under the schema's field name.
    override fun toString(): String = "Photo(__typename=$__typename, gQLPhoto=$gQLPhoto)"
}
