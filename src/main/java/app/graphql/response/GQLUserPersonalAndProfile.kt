/*
 * Fragment data holding a user profile that may be null.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class GQLUserPersonalAndProfile(
    val userProfile: UserProfile?,
) : ResponseData
