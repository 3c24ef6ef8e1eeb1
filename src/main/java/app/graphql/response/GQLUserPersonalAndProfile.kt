package app.graphql.response

import app.graphql.ResponseData

/**
 * The profile is nullable, so a user without one still parses.
 */
data class GQLUserPersonalAndProfile(
    val userProfile: UserProfile?,
) : ResponseData
