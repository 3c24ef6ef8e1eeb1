/*
 * Wraps an optional profileTabs value as fragment data, with a GQLUserProfileTabs toString label.
 */
package app.graphql.response

import com.apollographql.apollo3.api.Fragment.Data as ResponseData

data class UserProfileTabs(
    val profileTabs: ProfileTabs?,
) : ResponseData {
    override fun toString(): String = "GQLUserProfileTabs(profileTabs=$profileTabs)"
}
