/*
 * Pairs a typename with a LicensingPhoto2 value. __typename and onGalleryPhoto are read-only
 * aliases that return those same two fields, and equals, hashCode and toString all use both.
 */
package app.graphql.operations

import app.graphql.response.LicensingPhoto2

class Licensing(
  val typename: String,
  val licensingPhoto: LicensingPhoto2
) {
  /**
   * The aliases hold no state of their own, so they have no effect on equality or hashing.
   */
  val __typename: String get() = typename
  val onGalleryPhoto: LicensingPhoto2 get() = licensingPhoto

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Licensing) return false
    if (typename != other.typename) return false
    if (licensingPhoto != other.licensingPhoto) return false
    return true
  }

  override fun hashCode(): Int {
    var hashCode = typename.hashCode()
    hashCode = hashCode * 31 + licensingPhoto.hashCode()
    return hashCode
  }

  override fun toString(): String = "Licensing(__typename=" + typename + ", gQLLicensingPhoto=" +
      licensingPhoto + ")"
}
