/*
 * Wraps quality tier data together with the object's __typename, with equality and hashing over
 * both fields.
 */
package app.graphql.response

class QualityTier(
  val __typename: String,
  val gQLQualityTierData: QualityTierData2,
) {
  /**
   * data is an alias for gQLQualityTierData that returns the same instance and takes no part in
   * equals or hashCode.
   */
  val data: QualityTierData2 get() = gQLQualityTierData

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QualityTier) return false
    if (__typename != other.__typename) return false
    if (gQLQualityTierData != other.gQLQualityTierData) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = __typename.hashCode()
    result = 31 * result + gQLQualityTierData.hashCode()
    return result
  }

  public override fun toString(): String =
      "QualityTier(" +
      "__typename=$__typename, " +
      "gQLQualityTierData=$gQLQualityTierData" +
      ")"
}
