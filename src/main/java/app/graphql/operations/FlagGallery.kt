/*
 * Holds the gallery legacy id that the flagGallery mutation selects.
 */
package app.graphql.operations

data class FlagGallery(
    val galleryLegacyId: String,
)
