/*
 * Holds a single image URL, and its toString labels it Image.
 */
package app.graphql.response

data class ImageUrl3(
  val url: String
) {
  override fun toString(): String = "Image(url=$url)"
}
