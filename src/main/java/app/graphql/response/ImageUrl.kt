/*
 * Wraps one image URL; toString prints it under the label Image.
 */
package app.graphql.response

data class ImageUrl(
  val url: String
) {
  override fun toString(): String = "Image(url=$url)"
}
