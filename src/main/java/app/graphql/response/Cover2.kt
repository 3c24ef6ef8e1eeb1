/*
 * Holds a cover's GraphQL type name and nullable privacy setting together with its basic photo
 * fields, and toString labels it Cover.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.PhotoPrivacy
import app.graphql.response.GQLPhotoBasic as PhotoBasic

public data class Cover2(
  public val __typename: String,
  public val privacy: PhotoPrivacy?,
  public val gQLPhotoBasic: PhotoBasic,
) {
  override fun toString(): String =
    "Cover(__typename=${__typename}, privacy=$privacy, gQLPhotoBasic=$gQLPhotoBasic)"
}
