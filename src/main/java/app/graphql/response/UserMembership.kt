package app.graphql.response

/**
 * Holds membership, as read by MembershipWrapperAdapter.
 */
data class UserMembership(
    val membership: Membership2?,
) : com.apollographql.apollo3.api.Fragment.Data
