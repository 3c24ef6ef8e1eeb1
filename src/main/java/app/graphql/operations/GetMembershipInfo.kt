/*
 * Pairs a MembershipInfo2 fragment with its __typename; toString prints them as __typename and
 * gQLMembershipInfo.
 */
package app.graphql.operations

import app.graphql.response.MembershipInfo2

data class GetMembershipInfo(
    val typename: String,
    val membershipInfo: MembershipInfo2,
) {
    override fun toString(): String = "GetMembershipInfo(__typename=$typename, gQLMembershipInfo=$membershipInfo)"
}
