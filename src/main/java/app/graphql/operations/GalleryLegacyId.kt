/*
 * Holds just a gallery's legacyId string, printed as Gallery.
 */
package app.graphql.operations

data class GalleryLegacyId(
        val legacyId: String
) {
    override fun toString(): String = "Gallery(legacyId=$legacyId)"
}
