package app.graphql.operations

import app.graphql.response.Photo3

/**
 * Both the gallery and the photo list, including its entries, are nullable.
 */
data class AddPhotosToGalleryData(
    val gallery: Gallery6?,
    val photos: List<PhotoBasicRef?>?,
) {
    // Printed under the schema's field name.
    override fun toString(): String = "AddPhotosToGallery(gallery=$gallery, photos=$photos)"
}
