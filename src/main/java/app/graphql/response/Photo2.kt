/*
 * Combines three photo parts, basic, extended and extended details, with the object's __typename.
 * The basic, extended and detailsExtended properties are plain aliases for the constructor fields.
 * Equality, hashing and toString use only the four constructor fields.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import app.graphql.response.GQLPhotoBasic as PhotoBasic

class Photo2(
  val __typename: String,
  val gQLPhotoBasic: PhotoBasic,
  val gQLPhotoExtended: PhotoExtended,
  val gQLPhotoDetailsExtended: PhotoDetails,
) : ResponseData {
  /**
   * These getters only forward to the gQL-prefixed fields, so they hold no state of their own.
   */
  val basic: PhotoBasic get() = gQLPhotoBasic
  val detailsExtended: PhotoDetails get() = gQLPhotoDetailsExtended

  val extended: PhotoExtended get() = gQLPhotoExtended

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Photo2) return false
    if (__typename != other.__typename) return false
    if (gQLPhotoBasic != other.gQLPhotoBasic) return false
    if (gQLPhotoExtended != other.gQLPhotoExtended) return false
    if (gQLPhotoDetailsExtended != other.gQLPhotoDetailsExtended) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash starts from __typename and folds in each part as 31 * result + part, in constructor
    // order, so swapping two steps changes the hash values.
    var result = __typename.hashCode()
    result = 31 * result + gQLPhotoBasic.hashCode()
    result = 31 * result + gQLPhotoExtended.hashCode()
    result = 31 * result + gQLPhotoDetailsExtended.hashCode()
    return result
  }

  public override fun toString(): String =
      "GQLPhoto(" +
      "__typename=$__typename, " +
      "gQLPhotoBasic=$gQLPhotoBasic, " +
      "gQLPhotoExtended=$gQLPhotoExtended, " +
      "gQLPhotoDetailsExtended=$gQLPhotoDetailsExtended" +
      ")"
}
