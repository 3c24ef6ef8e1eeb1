/*
 * Connection node that pairs a __typename with an optional GalleryCard. Both gallery and
 * galleryFragment return that same card, and __typename returns typename.
 */
package app.graphql.operations

import app.graphql.response.GalleryCard

data class Node(
    val typename: String,
    val galleryCard: GalleryCard?,
) {
    val gallery: GalleryCard? get() = galleryCard

    val __typename: String get() = typename
    val galleryFragment: GalleryCard? get() = galleryCard

    override fun toString(): String = "Node(__typename=$typename, gQLGalleryCard=$galleryCard)"
}
