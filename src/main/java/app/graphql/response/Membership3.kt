/*
 * Holds one non-null MembershipTier, printed with the Membership label.
 */
package app.graphql.response

import com.ixnoto.core.graphql.type.MembershipTier

data class Membership3(
    val tier: MembershipTier
) {
    override fun toString(): String = "Membership(tier=$tier)"
}
