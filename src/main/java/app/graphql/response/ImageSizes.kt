/*
 * Wraps a nullable list of possibly null image sizes; items drops null entries anew on each
 * access, while sizes returns the list unchanged.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class ImageSizes(
    val images: List<ImageSize?>?,
) : ResponseData {
    val items: List<ImageSize>? get() = images?.filterNotNull()

    val sizes: List<ImageSize?>? get() = images

    override fun toString(): String = "GQLImageSizes(images=$images)"
}
