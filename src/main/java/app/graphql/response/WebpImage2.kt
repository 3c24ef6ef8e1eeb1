/*
 * A WebP image URL with a size, also readable through the url alias.
 */
package app.graphql.response

data class WebpImage2(
  val webpUrl: String,
  val size: Int
) {
  val url: String get() = webpUrl

  override fun toString(): String = "Image(webpUrl=$webpUrl, size=$size)"
}
