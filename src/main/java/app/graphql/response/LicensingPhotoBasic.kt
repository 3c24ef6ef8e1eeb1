/*
 * Holds a photo's licensing details as a value type: its legacy id, exclusive-usage flag, status,
 * privacy and model releases. Equality, hash code and text form all use the same five fields, so
 * two instances with equal fields compare equal and hash alike.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData
import com.ixnoto.core.graphql.type.LicensingPhotoStatus
import com.ixnoto.core.graphql.type.PhotoPrivacy

class LicensingPhotoBasic(
  val legacyId: String,
  val exclusiveUsage: Boolean,
  val status: LicensingPhotoStatus,
  val privacy: PhotoPrivacy?,
  val modelReleases: List<ModelRelease?>?,
) : ResponseData {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LicensingPhotoBasic) return false
    if (legacyId != other.legacyId) return false
    if (exclusiveUsage != other.exclusiveUsage) return false
    if (status != other.status) return false
    if (privacy != other.privacy) return false
    // modelReleases is compared as a list, element by element in order, so the same releases in
    // another order make the objects unequal.
    if (modelReleases != other.modelReleases) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = legacyId.hashCode()
    result = 31 * result + exclusiveUsage.hashCode()
    result = 31 * result + status.hashCode()
    // A null privacy or modelReleases contributes 0, so with both null the hash is
    // ((legacyId.hashCode()*31 + exclusiveUsage.hashCode())*31 + status.hashCode()) times 31
    // twice.
    result = 31 * result + (privacy?.hashCode() ?: 0)
    result = 31 * result + (modelReleases?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String =
      "GQLLicensingPhotoBasic(" +
      "legacyId=$legacyId, " +
      "exclusiveUsage=$exclusiveUsage, " +
      "status=$status, " +
      "privacy=$privacy, " +
      "modelReleases=$modelReleases" +
      ")"
}
