/*
 * Fragment data for a paged gallery: nullable page info plus a nullable list of nullable Edge4
 * items.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

class MoodGalleryList(
  val pageInfo: PageInfo8?,
  val edges: List<Edge4?>?
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MoodGalleryList) return false

    if (pageInfo != other.pageInfo) return false
    if (edges != other.edges) return false

    return true
  }

  override fun hashCode(): Int {
    // Either field being null counts as 0, so an instance with both null hashes to 0.
    var result = pageInfo?.hashCode() ?: 0
    result = 31 * result + (edges?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = "GQLMoodGalleryList(pageInfo=$pageInfo, edges=$edges)"
}
