package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as x_2

/**
 * toString reports the name GQLUserBadges, not the class name.
 */
data class UserBadges(val badges: List<Badge?>?) : x_2 {
    override fun toString(): String = "GQLUserBadges(badges=$badges)"
}
