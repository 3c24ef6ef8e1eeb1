/*
 * Pairs a __typename with a required Gallery2.
 */
package app.graphql.response

data class GalleryNode(
    val __typename: String,
    val gQLGallery: Gallery2
) {
    /**
     * This alias sits outside the constructor, so equals, hashCode and copy ignore it.
     */
    val gallery: Gallery2 get() = gQLGallery

    override fun toString(): String = "Node(__typename=$__typename, gQLGallery=$gQLGallery)"
}
