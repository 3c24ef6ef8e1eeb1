/*
 * Wraps a GalleryBasic fragment with its __typename; toString prints the fragment under the label
 * gQLGalleryBasic.
 */
package app.graphql.operations

import app.graphql.response.GalleryBasic

data class Gallery2(
    val typename: String,
    val galleryBasic: GalleryBasic,
) {
    override fun toString(): String = "Gallery(__typename=$typename, gQLGalleryBasic=$galleryBasic)"
}
