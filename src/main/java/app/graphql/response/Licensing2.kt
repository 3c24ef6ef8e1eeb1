/*
 * Wraps a LicensingPhotoBasic together with its __typename. Both fields are non-null, so equals
 * and hashCode use them directly with no null handling, combining them as 31 × typename hash +
 * photo hash.
 */
package app.graphql.response

class Licensing2(
  val typename: String,
  val licensingPhoto: LicensingPhotoBasic
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Licensing2) return false

    if (typename != other.typename) return false
    if (licensingPhoto != other.licensingPhoto) return false

    return true
  }

  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + licensingPhoto.hashCode()
    return result
  }

  override fun toString(): String =
      "Licensing(__typename=$typename, gQLLicensingPhotoBasic=$licensingPhoto)"
}
