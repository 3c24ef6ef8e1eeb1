package app.graphql.response

/**
 * Holds size, webpUrl, as read by ImageSizeAdapter2.
 */
data class ImageSize(
    val size: Int,
    val webpUrl: String,
)
