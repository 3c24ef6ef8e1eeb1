package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * toString reports the name GQLUserFollowers, not the class name.
 */
data class UserFollowers(val followedBy: FollowedBy?) : x_2 {
    override fun toString(): String = "GQLUserFollowers(followedBy=$followedBy)"
}
