/*
 * Fragment data wrapping one nullable propertyRelease result, with equals, hashCode and toString
 * all built on that single field.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

class ActivatePropertyReleasePayload(
  val propertyRelease: ActivatePhotoReleaseResult?
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActivatePropertyReleasePayload) return false

    if (propertyRelease != other.propertyRelease) return false

    return true
  }

  /**
   * A null propertyRelease hashes to 0, so two empty payloads are equal and hash alike.
   */
  override fun hashCode(): Int = propertyRelease?.hashCode() ?: 0

  override fun toString(): String =
      "GQLActivatePropertyReleasePayload(propertyRelease=$propertyRelease)"
}
