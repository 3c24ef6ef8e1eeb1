/*
 * Wraps the nullable featuredPhotographers result as query Data, with equality on that one field
 * and a hash of 0 when it is null.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query.Data

class FeaturedPhotographersData2(
  val featuredPhotographers: FeaturedPhotographersData?
) : Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FeaturedPhotographersData2) return false
    if (featuredPhotographers != other.featuredPhotographers) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = featuredPhotographers?.hashCode() ?: 0
    return hashCode
  }

  /**
   * The string form is labelled Data, not the class name.
   */
  override fun toString(): String = "Data(featuredPhotographers=" + featuredPhotographers + ")"
}
