/*
 * Holds a membership tier together with its upload limit and its payout percentages, which are
 * kept as strings.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipTier
import com.apollographql.apollo3.api.Fragment.Data

data class MembershipInfo2(
  val uploadLimit: Int,
  val exclusivePayoutPercentage: String,
  val nonExclusivePayoutPercentage: String,
  val tier: MembershipTier,
) : Data {
  /**
   * Folds the fields as ((e*31 + n)*31 + t)*31 + u and wraps on Int overflow; with hashes e=1,
   * n=2, t=3 and uploadLimit 4, it gives 31810. It uses the same four fields as the generated
   * equals.
   */
  override fun hashCode(): Int {
    var result = exclusivePayoutPercentage.hashCode() * 31
    result = (result + nonExclusivePayoutPercentage.hashCode()) * 31
    return (tier.hashCode() + result) * 31 + uploadLimit
  }

  override fun toString(): String =
    "GQLMembershipInfo(exclusivePayoutPercentage=" + exclusivePayoutPercentage +
      ", nonExclusivePayoutPercentage=" + nonExclusivePayoutPercentage +
      ", tier=" + tier + ", uploadLimit=" + uploadLimit + ")"
}
