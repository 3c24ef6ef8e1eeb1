/*
 * Pairs a gallery's GraphQL typename with its optional basic gallery fields. galleryBasic is only
 * an alias for gQLGalleryBasic.
 */
package app.graphql.operations

import app.graphql.response.GQLGalleryBasic

data class GalleryBasicFragment(
        val __typename: String,
        val gQLGalleryBasic: GQLGalleryBasic?
) {
    val galleryBasic: GQLGalleryBasic? get() = gQLGalleryBasic

    override fun toString(): String = "Gallery(__typename=$__typename, gQLGalleryBasic=$gQLGalleryBasic)"
}
