package app.graphql.response

import app.graphql.ResponseData

data class ImageSizes(
    val images: List<SizedImage>?,
) : ResponseData {
    /**
     * images may be null and is kept apart from an empty list.
     */
    override fun toString(): String = "GQLImageSizes(images=$images)"
}
