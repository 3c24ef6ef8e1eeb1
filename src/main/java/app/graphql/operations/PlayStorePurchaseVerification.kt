/*
 * Carries the outcome of a Play Store purchase verification: whether it passed and an optional
 * error code, both of which decide equality.
 */
package app.graphql.operations

public class PlayStorePurchaseVerification(
  public val isVerified: Boolean,
  public val errorCode: String?
) {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PlayStorePurchaseVerification) return false

    if (isVerified != other.isVerified) return false

    if (errorCode != other.errorCode) return false

    return true
  }

  public override fun hashCode(): Int {
    // A Boolean hashes to 1231 for true, so a verified result with no error code hashes to 31·1231
    // + 0 = 38161.
    var result = isVerified.hashCode()
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = StringBuilder("VerifyPlayStorePurchase(isVerified=").append(isVerified)
      .append(", errorCode=").append(errorCode).append(')').toString()
}
