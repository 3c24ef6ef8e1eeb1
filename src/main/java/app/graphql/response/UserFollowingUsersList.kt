package app.graphql.response

/**
 * The edges element type is not fixed, so callers have to cast each entry themselves.
 */
data class UserFollowingUsersList(
    val pageInfo: PageInfo3?,
    val edges: List<*>?
) : u1.x_2 {
    override fun toString(): String = "GQLUserFollowingUsersList(pageInfo=$pageInfo, edges=$edges)"
}
