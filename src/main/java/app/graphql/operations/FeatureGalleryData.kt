/*
 * Wraps the nullable featureGallery result of a mutation as its Mutation.Data. Equality and hash
 * follow that one field, with null hashing to 0, and toString prints Data(...).
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Mutation

class FeatureGalleryData(
  val featureGallery: FeatureGallery?
) : Mutation.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeatureGalleryData) return false
    if (featureGallery != other.featureGallery) return false
    return true
  }

  override fun hashCode(): Int = featureGallery?.hashCode() ?: 0

  override fun toString(): String = "Data(featureGallery=$featureGallery)"
}
