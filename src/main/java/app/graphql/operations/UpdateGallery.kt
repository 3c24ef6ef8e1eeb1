package app.graphql.operations

/**
 * The gallery field is null when the response has no gallery.
 */
data class UpdateGallery(
    val gallery: GalleryFragment?
)
