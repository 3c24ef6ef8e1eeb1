/*
 * Pairs a gallery's typename with its full, non-null gallery fields, also exposed as galleryFull.
 */
package app.graphql.operations

import app.graphql.response.GQLGallery

data class GalleryFragment(
        val __typename: String,
        val gQLGallery: GQLGallery
) {
    val galleryFull: GQLGallery get() = gQLGallery

    override fun toString(): String = "Gallery(__typename=$__typename, gQLGallery=$gQLGallery)"
}
