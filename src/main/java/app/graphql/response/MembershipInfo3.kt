/*
 * Holds a membership tier with its upload limit and two payout percentages kept as strings;
 * toString lists tier first.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipTier

data class MembershipInfo3(
    val uploadLimit: Int,
    val exclusivePayoutPercentage: String,
    val nonExclusivePayoutPercentage: String,
    val tier: MembershipTier
) {
    // Tier comes first here, unlike in the constructor.
    override fun hashCode(): Int {
        // Uses the same four fields as the generated equals, so equal instances keep equal hashes;
        // Int overflow in the multiply-by-31 steps wraps silently.
        var result = tier.hashCode()
        result = result * 31 + uploadLimit
        result = result * 31 + exclusivePayoutPercentage.hashCode()
        result = result * 31 + nonExclusivePayoutPercentage.hashCode()
        return result
    }

    override fun toString(): String =
        "MembershipInfo(tier=$tier, uploadLimit=$uploadLimit, " +
            "exclusivePayoutPercentage=$exclusivePayoutPercentage, " +
            "nonExclusivePayoutPercentage=$nonExclusivePayoutPercentage)"
}
