/*
 * Fragment data holding a nullable list of nullable Badge entries, printed as GQLUserBadges.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment

data class UserBadges(val badges: List<Badge?>?) : Fragment.Data {
    override fun toString(): String = "GQLUserBadges(badges=$badges)"
}
