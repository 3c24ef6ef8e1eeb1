package app.graphql.response

/**
 * The printed name is Image, not the class name.
 */
data class WebpImage2(
  val webpUrl: String,
  val size: Int
) {
  override fun toString(): String = "Image(webpUrl=$webpUrl, size=$size)"
}
