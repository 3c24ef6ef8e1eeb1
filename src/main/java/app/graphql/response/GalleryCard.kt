/*
 * Gallery card data used as an Apollo fragment result. Only id is required and every other field
 * may be null. coverPhotos can be null as a whole and can also hold null entries.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.GalleryPrivacy
import com.apollographql.apollo3.api.Fragment

 public data class GalleryCard(
  public val id: String,
  public val isLikedByMe: kotlin.Boolean?,
  public val name: String?,
  public val notSafeForWork: kotlin.Boolean?,
  public val editorsChoiceFlag: kotlin.Boolean?,
  public val privateToken: String?,
  public val galleryPrivacy: GalleryPrivacy?,
  public val publishedAt: String?,
  public val publicSlug: String?,
  public val photos: Photos?,
  public val creator: Creator?,
  public val coverPhotos: List<CoverPhoto?>?,
  public val selectedBy: SelectedByUser?,
) : Fragment.Data {
  /**
   * toString prints the label GQLGalleryCard and lists all thirteen fields in declaration order.
   */
  override fun toString(): String = "GQLGalleryCard(id=$id, isLikedByMe=$isLikedByMe, name=$name, " +
      "notSafeForWork=$notSafeForWork, editorsChoiceFlag=$editorsChoiceFlag, privateToken=$privateToken, " +
      "galleryPrivacy=$galleryPrivacy, publishedAt=$publishedAt, publicSlug=$publicSlug, photos=$photos, " +
      "creator=$creator, coverPhotos=$coverPhotos, selectedBy=$selectedBy)"
}
