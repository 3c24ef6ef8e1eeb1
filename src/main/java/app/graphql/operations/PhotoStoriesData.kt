/*
 * Query Data that wraps a nullable photoStories result. Equality is decided by that field alone,
 * and a null value hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class PhotoStoriesData(
  val photoStories: PhotoStories?
) : Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotoStoriesData) return false
    if (photoStories != other.photoStories) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = photoStories?.hashCode() ?: 0
    return hashCode
  }

  override fun toString(): String = "Data(photoStories=" + photoStories + ")"
}
