/*
 * Holds the fields shown on a quest card as a value type, from title and endsAt to prize, sponsor,
 * geofence flags, fee and cover photo. Only id is non-null; every other field may be null. equals,
 * hashCode and toString all walk the same fourteen fields in constructor order. A field added to
 * the constructor has to be added to all three, or equal objects may stop hashing alike.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.QuestStatus

class QuestCard(
  val id: String,
  val title: String?,
  val endsAt: String?,
  val licensing: Boolean?,
  val prizeName: String?,
  val sponsorName: String?,
  val status: QuestStatus?,
  val hasFeatured: Boolean?,
  val geofenced: Boolean?,
  val isUserInGeofence: Boolean?,
  val subType: String?,
  val advertisingUrl: String?,
  val entryFee: String?,
  val cover: PhotoCover?,
) : ResponseData {
  /**
   * Each field is checked in turn and the first difference returns false; String? and Boolean?
   * fields compare by value, and two nulls count as equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QuestCard) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (endsAt != other.endsAt) return false
    if (licensing != other.licensing) return false
    if (prizeName != other.prizeName) return false
    if (sponsorName != other.sponsorName) return false
    if (status != other.status) return false
    if (hasFeatured != other.hasFeatured) return false
    if (geofenced != other.geofenced) return false
    if (isUserInGeofence != other.isUserInGeofence) return false
    if (subType != other.subType) return false
    if (advertisingUrl != other.advertisingUrl) return false
    if (entryFee != other.entryFee) return false
    if (cover != other.cover) return false
    return true
  }

  public override fun hashCode(): Int {
    // Each null field adds 0 at its step, so a card with only id set hashes to id.hashCode() *
    // 31^13, wrapped to Int.
    var result = id.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (endsAt?.hashCode() ?: 0)
    result = 31 * result + (licensing?.hashCode() ?: 0)
    result = 31 * result + (prizeName?.hashCode() ?: 0)
    result = 31 * result + (sponsorName?.hashCode() ?: 0)
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (hasFeatured?.hashCode() ?: 0)
    result = 31 * result + (geofenced?.hashCode() ?: 0)
    result = 31 * result + (isUserInGeofence?.hashCode() ?: 0)
    result = 31 * result + (subType?.hashCode() ?: 0)
    result = 31 * result + (advertisingUrl?.hashCode() ?: 0)
    result = 31 * result + (entryFee?.hashCode() ?: 0)
    result = 31 * result + (cover?.hashCode() ?: 0)
    return result
  }

  /**
   * The text begins with GQLQuestCard and lists every field, with null ones printed as null.
   */
  public override fun toString(): String =
      "GQLQuestCard(" +
      "id=$id, " +
      "title=$title, " +
      "endsAt=$endsAt, " +
      "licensing=$licensing, " +
      "prizeName=$prizeName, " +
      "sponsorName=$sponsorName, " +
      "status=$status, " +
      "hasFeatured=$hasFeatured, " +
      "geofenced=$geofenced, " +
      "isUserInGeofence=$isUserInGeofence, " +
      "subType=$subType, " +
      "advertisingUrl=$advertisingUrl, " +
      "entryFee=$entryFee, " +
      "cover=$cover" +
      ")"
}
