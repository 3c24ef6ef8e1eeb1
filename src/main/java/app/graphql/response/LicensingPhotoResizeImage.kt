package app.graphql.response

/**
 * Holds size, url, as read by ImageSizeAdapter.
 */
data class LicensingPhotoResizeImage(
    val size: Int,
    val url: String,
)
