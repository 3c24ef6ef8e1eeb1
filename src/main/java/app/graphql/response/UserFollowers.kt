/*
 * Fragment data holding a nullable FollowedBy value, printed as GQLUserFollowers.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class UserFollowers(val followedBy: FollowedBy?) : Fragment.Data {
    override fun toString(): String = "GQLUserFollowers(followedBy=$followedBy)"
}
