/*
 * Holds a required integer size and its webp url for one image variant.
 */
package app.graphql.response

data class SizedImage(
    val size: Int,
    val webpUrl: String,
) {
    override fun toString(): String = "Image(size=$size, webpUrl=$webpUrl)"
}
