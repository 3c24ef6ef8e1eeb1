/*
 * Query Data that wraps a nullable list of nullable RelatedStories. Lists compare element by
 * element, so a null list and an empty list are not equal.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class RelatedStoriesData(
  val relatedStories: List<RelatedStories?>?
) : Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RelatedStoriesData) return false
    if (relatedStories != other.relatedStories) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = relatedStories?.hashCode() ?: 0
    return hashCode
  }

  /**
   * The string form labels the field getRelateStoryByPhotoId.
   */
  override fun toString(): String =
      StringBuilder("Data(getRelateStoryByPhotoId=").append(relatedStories).append(')').toString()
}
