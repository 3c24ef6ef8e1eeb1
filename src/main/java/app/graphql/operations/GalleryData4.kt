/*
 * Holds a query reply's data as one nullable gallery; two instances are equal when their galleries
 * are, and a missing gallery hashes to 0.
 */
package app.graphql.operations

import com.apollographql.apollo3.api.Query

public class GalleryData4(
  public val gallery: Gallery5?
) : Query.Data {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GalleryData4) return false

    if (gallery != other.gallery) return false

    return true
  }

  public override fun hashCode(): Int = gallery?.hashCode() ?: 0

  public override fun toString(): String = "Data(gallery=$gallery)"
}
