/*
 * Holds a WebP URL and size; url aliases webpUrl, and toString labels it Image.
 */
package app.graphql.response

data class WebpImage(
  val webpUrl: String,
  val size: Int
) {
  val url: String get() = webpUrl

  override fun toString(): String = "Image(webpUrl=$webpUrl, size=$size)"
}
