package app.graphql.response

/**
 * Holds membership, as read by MembershipWrapperAdapter.
 */
data class UserMembership(
    val membership: Membership2?,
)
