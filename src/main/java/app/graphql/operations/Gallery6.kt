/*
 * Pairs a response __typename with its GalleryBasic fields. galleryBasic is a read-only alias for
 * gQLGalleryBasic.
 */
package app.graphql.operations

import app.graphql.response.GalleryBasic

data class Gallery6(
    val __typename: String,
    val gQLGalleryBasic: GalleryBasic
) {
    val galleryBasic: GalleryBasic get() = gQLGalleryBasic

    override fun toString(): String = "Gallery(__typename=$__typename, gQLGalleryBasic=$gQLGalleryBasic)"
}
