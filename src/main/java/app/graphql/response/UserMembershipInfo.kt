/*
 * Wraps an optional MembershipInfo3 as fragment data, printed with the GQLUserMembershipInfo
 * label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class UserMembershipInfo(
    val membershipInfo: MembershipInfo3?
) : Fragment.Data {
    override fun toString(): String = "GQLUserMembershipInfo(membershipInfo=$membershipInfo)"
}
