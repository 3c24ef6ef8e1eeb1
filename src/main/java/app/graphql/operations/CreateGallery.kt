package app.graphql.operations

/**
 * Holds gallery, as read by GalleryAdapter.
 */
data class CreateGallery(
    val gallery: GalleryLegacyId?,
)
