/*
 * Holds a non-null MembershipTier; for the same tier, its toString text is identical to
 * Membership3's.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipTier

data class MembershipTierValue(
    val tier: MembershipTier
) {
    override fun toString(): String = "Membership(tier=$tier)"
}
