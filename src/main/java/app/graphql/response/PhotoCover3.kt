/*
 * Photo cover fragment with an id, width and height, an optional not-safe-for-work flag, and an
 * optional list of WebP images whose entries may themselves be null. hashCode is overridden, and
 * equals stays the data-class one.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class PhotoCover3(
  val width: Int,
  val images: List<WebpImage2?>?,
  val height: Int,
  val notSafeForWork: Boolean?,
  val id: String
) : ResponseData {
  // Hashing and printing follow the field order id, width, height, notSafeForWork, images.
  override fun hashCode(): Int {
    // All five fields are hashed, matching the generated equals, so equal covers always share a
    // hash.
    var result = id.hashCode()
    result = result * 31 + width
    result = result * 31 + height
    // A null flag or a null image list adds 0 at its step.
    result = result * 31 + (notSafeForWork?.hashCode() ?: 0)
    result = result * 31 + (images?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "GQLPhotoCover(id=$id, width=$width, height=$height, notSafeForWork=$notSafeForWork, images=$images)"
}
